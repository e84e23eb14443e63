package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * @file BaseDialog.java
 * @brief Base class for custom dialog
 */
public abstract class BaseDialog extends Dialog {
    /**
     * Context from construction, kept so subclasses can read it directly.
     */
    public final Context context;

    // Constructor
    public BaseDialog(@NonNull Context context) {
        // Every subclass shares the pop_dialog_screen theme.
        super(context, R.style.pop_dialog_screen);
        this.context = context;
    }

    /**
     * Callback method when dialog is created
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Interface for dialog result listener
    public interface ResultListener {
    }

    // Interface for dialog callback
    public interface Callback {
        /**
         * Takes no arguments, so implementors learn only that a result happened.
         */
        void onResult();
    }
}
