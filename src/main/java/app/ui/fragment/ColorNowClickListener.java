/*
 * Bumps Launcher.clickCount and posts MainTabEvent(0) on the default EventBus when clicked;
 * ProgressListFragment attaches it to its color_now view, and the constructor keeps nothing.
 */
package app.ui.fragment;

import android.view.View;

import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.events.MainTabEvent;
import org.greenrobot.eventbus.EventBus;

public class ColorNowClickListener implements View.OnClickListener {
    
    public ColorNowClickListener(ProgressListFragment progressListFragment) {
    }

    @Override
    public void onClick(View view) {
        ++Launcher.clickCount;
        MainTabEvent event = new MainTabEvent(0);
        EventBus.getDefault().post(event);
    }
}
