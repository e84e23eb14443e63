package k3;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Accepts only http and https Uris and hands the work to the loader for g_2 models.
 */
public class x_2<Data> implements n_2<Uri, Data> {
  public static final Set<String> b = Collections.unmodifiableSet(
      new HashSet<>(Arrays.asList("http", "https")));
  public final n_2<g_2, Data> a;

  public x_2(n_2<g_2, Data> urlLoader) {
    this.a = urlLoader;
  }

  @Override
  public n_2.a_2<Data> b(@NonNull Uri uri, int width, int height,
      @NonNull e3.h_2 options) {
    // The Uri is rebuilt from its string form. Width, height and options pass through unchanged.
    return a.b(new g_2(uri.toString()), width, height, options);
  }

  @Override
  public boolean a(@NonNull Uri uri) {
    return b.contains(uri.getScheme());
  }

  public static class a_2 implements o_2<Uri, InputStream> {
    @NonNull
    @Override
    public n_2<Uri, InputStream> b(r_2 multiFactory) {
      // The g_2 loader is looked up when this loader is built, not on each load.
      return new x_2<>(multiFactory.b(g_2.class, InputStream.class));
    }
  }
}
