/*
 * Full-screen dialog that loads the privacy policy URL from string resources into the WebView of
 * its layout. The close button dismisses it.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * Shows the privacy policy (opened from the splash's privacy row and from settings).
 */
public class RatingPromptDialog extends Dialog {

    public RatingPromptDialog(Activity activity) {
        super(activity, R.style.pop_dialog_screen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        ((WebView) findViewById(R.id.privacy_web_view)).loadUrl(getContext().getString(R.string.privacy_policy_url));
        // This is the only way out that the code sets up, and dismiss also closes the WebView's
        // page along with the dialog.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
