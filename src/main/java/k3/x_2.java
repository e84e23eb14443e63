package k3;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Accepts only http and https Uris and hands the work to the loader for GlideUrl models.
 */
public class x_2<Data> implements ModelLoader<Uri, Data> {
  public static final Set<String> b = Collections.unmodifiableSet(
      new HashSet<>(Arrays.asList("http", "https")));
  public final ModelLoader<GlideUrl, Data> a;

  public x_2(ModelLoader<GlideUrl, Data> urlLoader) {
    this.a = urlLoader;
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
      @NonNull Options options) {
    // The Uri is rebuilt from its string form. Width, height and options pass through unchanged.
    return a.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return b.contains(uri.getScheme());
  }

  public static class a_2 implements ModelLoaderFactory<Uri, InputStream> {
    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The GlideUrl loader is looked up when this loader is built, not on each load.
      return new x_2<>(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Nothing to release.
    }
  }
}
