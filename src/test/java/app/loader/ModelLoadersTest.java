/*
 * Robolectric checks of the Glide model loaders. UnitModelLoader must hand its model straight back
 * as the data. The UriLoader factories must accept only file, content and android.resource Uris,
 * and each factory picks its own fetcher type. UrlUriLoader must accept only http and https and
 * pass the Uri to a wrapped GlideUrl loader with the size unchanged. The one Options field is
 * passed to every build call.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelLoadersTest {
    private final Options options = new Options();

    @Test
    @SuppressWarnings("unchecked")
    public void eachLoaderHandlesItsModelsAndBuildsItsLoadData() {
        // The factory is built with a null argument and must return the shared singleton loader,
        // not a new one.
        ModelLoader<Object, Object> unit = ((UnitModelLoader.Factory<Object>) UnitModelLoader.Factory.INSTANCE).build(null);
        assertSame(UnitModelLoader.INSTANCE, unit);
        assertTrue(unit.handles("anything"));
        // The source key wraps the model itself, and the expected data class String matches the
        // class of the model passed in.
        ModelLoader.LoadData<Object> data = unit.buildLoadData("model", 10, 10, options);
        assertEquals(new ObjectKey("model"), data.sourceKey);
        assertEquals(String.class, data.fetcher.getDataClass());
        List<Object> delivered = new ArrayList<>();
        // No idling follows, so the fetcher must call back before loadData returns; a failure
        // callback fails the test.
        data.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<Object>() {
            @Override public void onDataReady(Object d) { delivered.add(d); }
            @Override public void onLoadFailed(Exception e) { throw new AssertionError(e); }
        });
        assertEquals(List.of("model"), delivered);

        // Local Uris: the three schemes, exact case; the factory decides the fetcher.
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ModelLoader<Uri, InputStream> streams = new UriLoader.StreamFactory(resolver).build(null);
        for (String uri : new String[]{"file:///sdcard/a.png", "content://media/1", "android.resource://pkg/1"}) {
            assertTrue(uri, streams.handles(Uri.parse(uri)));
        }
        for (String uri : new String[]{"http://h/a.png", "FILE:///a.png", "a.png"}) {
            // Passing the Uri string as the message names which case failed.
            assertFalse(uri, streams.handles(Uri.parse(uri)));
        }
        Uri uri = Uri.parse("content://media/1");
        ModelLoader.LoadData<InputStream> local = streams.buildLoadData(uri, 1, 1, options);
        assertEquals(new ObjectKey(uri), local.sourceKey);
        // The same content Uri must yield a stream, a file descriptor and an asset file descriptor
        // fetcher, one from each factory.
        assertTrue(local.fetcher instanceof StreamLocalUriFetcher);
        assertTrue(new UriLoader.FileDescriptorFactory(resolver).build(null).buildLoadData(uri, 1, 1, options).fetcher instanceof FileDescriptorLocalUriFetcher);
        assertTrue(new UriLoader.AssetFileDescriptorFactory(resolver).build(null).buildLoadData(uri, 1, 1, options).fetcher instanceof AssetFileDescriptorLocalUriFetcher);

        // http(s) Uris only, handed on as a GlideUrl with the size unchanged.
        List<Object> asked = new ArrayList<>();
        // A recording GlideUrl loader logs each request as the url followed by WxH. It returns
        // null, because only the forwarding is checked.
        ModelLoader<GlideUrl, InputStream> urlLoader = new ModelLoader<GlideUrl, InputStream>() {
            @Override
            public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options o) {
                asked.add(model.toStringUrl() + " " + width + "x" + height);
                return null;
            }

            @Override
            public boolean handles(GlideUrl model) {
                return true;
            }
        };
        UrlUriLoader<InputStream> http = new UrlUriLoader<>(urlLoader);
        assertTrue(http.handles(Uri.parse("http://127.0.0.1/a.png")));
        assertTrue(http.handles(Uri.parse("https://127.0.0.1/a.png")));
        assertFalse(http.handles(Uri.parse("ftp://127.0.0.1/a.png")));
        assertFalse(http.handles(Uri.parse("content://media/1")));
        // The full Uri, including its query, and the 20 by 30 size must reach the wrapped loader
        // exactly once.
        http.buildLoadData(Uri.parse("https://127.0.0.1/a.png?x=1"), 20, 30, options);
        assertEquals(List.of("https://127.0.0.1/a.png?x=1 20x30"), asked);
    }
}
