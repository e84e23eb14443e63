package listener;

/**
 * Told by PreviewDialog when the previewed artwork's record changed (deleted), so lists reload.
 */
public interface DialogListener {
    void onDataChanged();
}
