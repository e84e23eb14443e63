package sdk;

/** Callback types of an SDK request. */
public final class Request {
    public interface Callback {
    }

    public interface ProgressCallback extends Callback {
        void onProgress(long progress, long total, long reported);
    }
}
