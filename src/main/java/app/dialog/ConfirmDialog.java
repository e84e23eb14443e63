/*
 * Shows a message with yes and cancel buttons that the user has to answer, because back presses
 * and outside taps are disabled. onCreate inflates the layout, fills in the message and gives each
 * button to a ViewPressHelper with a ConfirmClickListener, flagged true for yes and false for
 * cancel. dismiss then drops the button views and pendingResult.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import callback.DialogCallback;
import ui.ViewPressHelper;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * @file ConfirmDialog.java
 * @brief Confirmation Dialog
 */
public class ConfirmDialog extends Dialog {
    public final static int RESULT_NONE = 0;

    public DialogCallback pendingResult; // pending result for dialog

    public final String message; // message to display

    public TextView cancelButton, yesButton; // buttons for confirm dialog

    // Constructor
    public ConfirmDialog(Context context, String messageText) {
        super(context, R.style.pop_dialog_screen);
        this.message = messageText;
    }

    // Dismiss dialog
    @Override
    public void dismiss() {
        // The base dismissal runs first, and the fields are cleared afterwards, so a closed dialog
        // keeps no view or callback references.
        super.dismiss();
        yesButton = null;
        cancelButton = null;
        pendingResult = null;
    }

    // Called when dialog is created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        setCancelable(false);
        try {
            yesButton = findViewById(R.id.dialog_confirm_yes);
            cancelButton = findViewById(R.id.dialog_confirm_cancel);
            ((TextView) findViewById(R.id.dialog_confirm_message)).setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewPressHelper pressHelper = new ViewPressHelper();
        // The boolean tells the shared listener type which button fired: true here, false for
        // cancel below.
        pressHelper.attach(yesButton, new ConfirmClickListener(this, true));
        ViewPressHelper pressHelper2 = new ViewPressHelper();
        pressHelper2.attach(cancelButton, new ConfirmClickListener(this, false));
    }
}
