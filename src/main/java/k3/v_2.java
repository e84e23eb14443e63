package k3;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Loader whose output is the model itself; it accepts every model, since a always returns true.
 */
public class v_2<Model> implements n_2<Model, Model> {
  public static final v_2<?> a = new v_2<>();

  @Deprecated
  public v_2() {}

  @Override
  public n_2.a_2<Model> b(
      @NonNull Model model, int width, int height, @NonNull e3.h_2 options) {
    return new n_2.a_2<>(new z3.d_2(model), new b_2<>(model));
  }

  @Override
  public boolean a(@NonNull Model model) {
    return true;
  }

  public static class a_2<Model>
      implements o_2<Model, Model> {
    public static final a_2<?> a =
        new a_2<>();

    @Deprecated
    public a_2() {}

    @NonNull
    @Override
    public n_2<Model, Model> b(r_2 multiFactory) {
      // Every factory hands out the one shared static loader. The unchecked cast holds because the
      // loader never looks at the model's type.
      return (n_2<Model, Model>) v_2.a;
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
    public e3.a_2 getDataSource() {
      return e3.a_2.LOCAL;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Model> callback) {
      // Delivers the model at once on the calling thread, which is why cleanup and cancel have
      // nothing to do.
      callback.onDataReady(b);
    }
  }
}
