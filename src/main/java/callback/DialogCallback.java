package callback;

/**
 * Answer of a confirm dialog.
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
