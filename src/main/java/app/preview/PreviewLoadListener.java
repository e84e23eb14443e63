package app.preview;

import android.os.Handler;

import callbacks.DialogResultListener;

/**
 * Load result of the preview's paint view: a failure retries, a success replays the fills (6002).
 */
public class PreviewLoadListener implements DialogResultListener {
    public final PreviewDialog preview;

    public PreviewLoadListener(PreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void onDialogResult(int which, String tag) {
        if (which == -1) {
            preview.reloadImage();
            return;
        }
        Handler handler = preview.handler;
        if (handler != null) {
            handler.sendEmptyMessage(6002);
        }
    }
}
