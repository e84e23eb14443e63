package k3;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Serves local Uris through a ContentResolver. The c_2 factory passed in decides whether the data
 * is a stream, a ParcelFileDescriptor or an AssetFileDescriptor.
 */
public class w_2<Data> implements ModelLoader<Uri, Data> {
  /**
   * The match is exact and case-sensitive. A relative Uri has a null scheme, which this set never
   * contains, so handles rejects it.
   */
  public static final Set<String> b = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
      ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_ANDROID_RESOURCE,
      ContentResolver.SCHEME_CONTENT)));
  public final c_2<Data> a;

  public w_2(c_2<Data> dataFactory) {
    this.a = dataFactory;
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
      @NonNull Options options) {
    // A new fetcher is made per load, so no fetcher state is shared between requests.
    return new ModelLoader.LoadData<>(new ObjectKey(uri), a.a(uri));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return b.contains(uri.getScheme());
  }

  public interface c_2<Data> {
    DataFetcher<Data> a(Uri uri);
  }

  public static class d_2 implements ModelLoaderFactory<Uri, InputStream>, c_2<InputStream> {
    public final ContentResolver a;

    public d_2(ContentResolver resolver) {
      this.a = resolver;
    }

    @Override
    public DataFetcher<InputStream> a(Uri uri) {
      return new StreamLocalUriFetcher(a, uri);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The factory acts as its own c_2, so every loader it builds reads through the same
      // resolver.
      return new w_2<InputStream>(this);
    }

    @Override
    public void teardown() {
      // Nothing to release.
    }
  }


  public static class b_2 implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, c_2<ParcelFileDescriptor> {
    public final ContentResolver a;

    public b_2(ContentResolver resolver) {
      this.a = resolver;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> a(Uri uri) {
      return new FileDescriptorLocalUriFetcher(a, uri);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new w_2<ParcelFileDescriptor>(this);
    }

    @Override
    public void teardown() {
      // Nothing to release.
    }
  }

  public static final class a_2  implements ModelLoaderFactory<Uri, AssetFileDescriptor>, c_2<AssetFileDescriptor>{
    public final ContentResolver a;

    public a_2(ContentResolver resolver) {
      this.a = resolver;
    }

    @Override
    public DataFetcher<AssetFileDescriptor> a(Uri uri) {
      return new AssetFileDescriptorLocalUriFetcher(a, uri);
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new w_2<>(this);
    }

    @Override
    public void teardown() {
      // Nothing to release.
    }
  }
}
