/*
 * Glide model loader that passes a model through as its own data, with no I/O. The factory returns
 * one shared loader, which builds LoadData keyed by the model and a UnitFetcher that hands the
 * model straight back to Glide's callback.
 */
package app.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loader whose output is the model itself; it accepts every model, since handles always returns true.
 */
public class UnitModelLoader<Model> implements ModelLoader<Model, Model> {
  public static final UnitModelLoader<?> INSTANCE = new UnitModelLoader<>();

  @Deprecated
  public UnitModelLoader() {}

  @Override
  public ModelLoader.LoadData<Model> buildLoadData(
      @NonNull Model model, int width, int height, @NonNull Options options) {
    // ObjectKey uses the model's equals and hashCode, so equal models share cache entries.
    return new ModelLoader.LoadData<>(new ObjectKey(model), new UnitFetcher<>(model));
  }

  @Override
  public boolean handles(@NonNull Model model) {
    return true;
  }

  public static class Factory<Model>
      implements ModelLoaderFactory<Model, Model> {
    public static final Factory<?> INSTANCE =
        new Factory<>();

    @Deprecated
    public Factory() {}

    @NonNull
    @Override
    public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
      // The cast lets one shared, untyped instance serve every Model type; the loader holds no
      // fields.
      return (ModelLoader<Model, Model>) UnitModelLoader.INSTANCE;
    }

    @Override
    public void teardown() {
      // Nothing to release: the loader is shared and stateless.
    }
  }

  public static class UnitFetcher<Model> implements DataFetcher<Model> {
    public final Model model;

    public UnitFetcher(Model model) {
      this.model = model;
    }

    @NonNull
    @Override
    public Class<Model> getDataClass() {
      // Reports the model's runtime class, so a subclass instance reports the subclass.
      return (Class<Model>) model.getClass();
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Model> callback) {
      // Delivers the model at once on the calling thread; with nothing opened, cleanup and cancel
      // have no work.
      callback.onDataReady(model);
    }
  }
}
