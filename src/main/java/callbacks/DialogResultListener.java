/*
 * Receives a result code and a tag. PreviewLoadListener treats -1 as a failure.
 */
package callbacks;

public interface DialogResultListener {
    void onDialogResult(int which, String tag);
}
