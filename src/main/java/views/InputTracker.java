package views;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Keeps the text typed into the input fields it is shown. */
public final class InputTracker {
    public final List<String> inputs = new ArrayList<>();

    public void trackInput(View view) {
        inputs.add(((TextView) view).getText().toString());
    }
}
