package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * @file NativeAdDialog.java
 * @brief Displays native advertisement
 */
public class NativeAdDialog extends BaseDialog {
    public final String packageName; // referred package name
    public CardView actionButton; // store launch button

    // Constructor
    public NativeAdDialog(Context context, String packageName) {
        super(context);
        this.packageName = packageName;
    }

    /**
     * Create bullet text
     * @param stringResId string resource id
     * @return formatted text
     */
    public final String bulletText(int stringResId) {
        // Example: a resource reading "More pictures" becomes "- More pictures".
        return String.format("- %s", context.getString(stringResId));
    }

    /**
     * Called when the dialog is created
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_native);
        View closeButton = findViewById(R.id.dialog_native_close);
        // Must be assigned before the click listener is attached below.
        actionButton = findViewById(R.id.action_button);
        ((TextView) findViewById(R.id.btn_label)).setText(R.string.coloring_now);
        closeButton.setOnClickListener(new NativeAdCloseListener(this));
        // The listener reads packageName and context from this dialog at click time, not now.
        actionButton.setOnClickListener(new StoreLaunchListener(this));
        ImageView bannerImage = findViewById(R.id.dialog_native_banner);
        // The banner is a fixed local drawable; nothing is downloaded, unlike in WebAdDialog.
        bannerImage.setImageResource(R.drawable.native_dialog_banner);

        findViewById(R.id.ad).setVisibility(View.VISIBLE);
        TextView desc1Label = findViewById(R.id.desc1);
        TextView desc2Label = findViewById(R.id.desc2);
        TextView desc3Label = findViewById(R.id.desc3);
        desc1Label.setText(bulletText(R.string.more_pics));
        desc2Label.setText(bulletText(R.string.more_feature));
        desc3Label.setText(bulletText(R.string.coloring_free));
    }
}
