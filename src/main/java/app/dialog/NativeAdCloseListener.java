/*
 * Click handler that simply closes the native ad dialog it was built with.
 */
package app.dialog;

import android.view.View;

public class NativeAdCloseListener implements View.OnClickListener {
    public final NativeAdDialog dialog;

    public NativeAdCloseListener(NativeAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
