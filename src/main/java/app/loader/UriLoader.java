/*
 * Glide loader for local Uris. Glide calls build() on one of the three nested factories and gets a
 * UriLoader that wraps that same factory. The loader's handles() filters by scheme, and
 * buildLoadData() asks the factory's buildFetcher for a fetcher of that factory's data type over
 * the factory's ContentResolver. The three factories differ only in the fetcher class they create.
 */
package app.loader;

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
 * Serves local Uris through a ContentResolver. The LocalUriFetcherFactory passed in decides whether
 * the data is a stream, a ParcelFileDescriptor or an AssetFileDescriptor.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * The match is exact and case-sensitive. A relative Uri has a null scheme, which this set never
   * contains, so handles rejects it.
   */
  public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
      ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_ANDROID_RESOURCE,
      ContentResolver.SCHEME_CONTENT)));
  /**
   * buildFetcher is called on each buildLoadData, so every load request gets a new fetcher from
   * this factory.
   */
  public final LocalUriFetcherFactory<Data> factory;

  public UriLoader(LocalUriFetcherFactory<Data> dataFactory) {
    this.factory = dataFactory;
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
      @NonNull Options options) {
    // The key depends only on the Uri. Width, height and options change neither the key nor the
    // fetcher, so one Uri requested at two sizes gives equal ObjectKeys.
    return new ModelLoader.LoadData<>(new ObjectKey(uri), factory.buildFetcher(uri));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return SCHEMES.contains(uri.getScheme());
  }

  /**
   * Separates the data type from the loader, so one UriLoader class serves streams and both
   * descriptor kinds.
   */
  public interface LocalUriFetcherFactory<Data> {
    DataFetcher<Data> buildFetcher(Uri uri);
  }

  /**
   * Provides the InputStream form: the fetcher opens the Uri as a stream through the resolver.
   */
  public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>, LocalUriFetcherFactory<InputStream> {
    public final ContentResolver contentResolver;

    public StreamFactory(ContentResolver resolver) {
      this.contentResolver = resolver;
    }

    @Override
    public DataFetcher<InputStream> buildFetcher(Uri uri) {
      return new StreamLocalUriFetcher(contentResolver, uri);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The factory acts as its own LocalUriFetcherFactory, so every loader it builds reads
      // through the same resolver.
      return new UriLoader<InputStream>(this);
    }

    @Override
    public void teardown() {
      // Nothing to release.
    }
  }


  /**
   * Provides the ParcelFileDescriptor form for decoders that read from a file descriptor rather
   * than a stream.
   */
  public static class FileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, LocalUriFetcherFactory<ParcelFileDescriptor> {
    public final ContentResolver contentResolver;

    public FileDescriptorFactory(ContentResolver resolver) {
      this.contentResolver = resolver;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
      return new FileDescriptorLocalUriFetcher(contentResolver, uri);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader<ParcelFileDescriptor>(this);
    }

    @Override
    public void teardown() {
      // Nothing to release.
    }
  }

  /**
   * Provides the AssetFileDescriptor form.
   */
  public static final class AssetFileDescriptorFactory  implements ModelLoaderFactory<Uri, AssetFileDescriptor>, LocalUriFetcherFactory<AssetFileDescriptor>{
    public final ContentResolver contentResolver;

    public AssetFileDescriptorFactory(ContentResolver resolver) {
      this.contentResolver = resolver;
    }

    @Override
    public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
      return new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
    }

    /**
     * multiFactory is not used, so this loader never hands work to other registered loaders.
     */
    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader<>(this);
    }

    @Override
    public void teardown() {
      // Nothing to release.
    }
  }
}
