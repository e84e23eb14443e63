/*
 * Posts PlayArea handler messages, refreshes two AppSettings entries and broadcasts a
 * UINotifyEvent, then may refresh the PlayArea itself.
 */
package listeners;

import app.coloring.support.AppSettings;
import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.item.UINotifyEvent;
import org.greenrobot.eventbus.EventBus;

public class PlayAreaPostRunnable implements Runnable {
    public final PlayArea playArea;
    public final boolean skipReload;
    public final boolean withMessages;

    public PlayAreaPostRunnable(PlayArea playArea, boolean skipReload, boolean withMessages) {
        this.playArea = playArea;
        this.skipReload = skipReload;
        this.withMessages = withMessages;
    }

    @Override
    public void run() {
        try {
            // With withMessages set, the messages go out as 8001, 8003, 8002 in that order;
            // without it, only 8003 is sent.
            if (withMessages) {
                playArea.handler.sendEmptyMessage(8001);
            }
            playArea.handler.sendEmptyMessage(8003);
            if (withMessages) {
                playArea.handler.sendEmptyMessage(8002);
            }
            AppSettings.getInstance().refresh(1);
            AppSettings.getInstance().refresh(3);
            EventBus.getDefault().post(new UINotifyEvent(2));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This sits outside the try, so it still runs after an exception above, and it runs only
        // when both flags are false.
        if (!skipReload && !withMessages) {
            playArea.refresh();
        }
    }
}
