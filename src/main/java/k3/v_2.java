package k3;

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
public class v_2<Model> implements ModelLoader<Model, Model> {
  public static final v_2<?> a = new v_2<>();

  @Deprecated
  public v_2() {}

  @Override
  public ModelLoader.LoadData<Model> buildLoadData(
      @NonNull Model model, int width, int height, @NonNull Options options) {
    return new ModelLoader.LoadData<>(new ObjectKey(model), new b_2<>(model));
  }

  @Override
  public boolean handles(@NonNull Model model) {
    return true;
  }

  public static class a_2<Model>
      implements ModelLoaderFactory<Model, Model> {
    public static final a_2<?> a =
        new a_2<>();

    @Deprecated
    public a_2() {}

    @NonNull
    @Override
    public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
      // Every factory hands out the one shared static loader. The unchecked cast holds because the
      // loader never looks at the model's type.
      return (ModelLoader<Model, Model>) v_2.a;
    }

    @Override
    public void teardown() {
      // Nothing to release: the loader is shared and stateless.
    }
  }

  public static class b_2<Model> implements DataFetcher<Model> {
    public final Model b;

    public b_2(Model model) {
      b = model;
    }

    @NonNull
    @Override
    public Class<Model> getDataClass() {
      // Reports the model's runtime class, so a subclass reports its own class rather than the
      // declared type.
      return (Class<Model>) b.getClass();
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
      // Delivers the model at once on the calling thread, which is why cleanup and cancel have
      // nothing to do.
      callback.onDataReady(b);
    }
  }
}
