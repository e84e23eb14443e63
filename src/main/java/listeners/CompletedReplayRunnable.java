/*
 * Replays a finished picture on Completed's paint view: it loads the filled region ids and palette
 * colours, attaches a finish listener bound to Completed, then starts the animation.
 */
package listeners;

import com.telmevia.coloringbook.Completed;
import com.telmevia.coloringbook.Views.OilPaintImageView;

/**
 * Replays the saved fills on Completed's paint view, then shows the replay button.
 */
public class CompletedReplayRunnable implements Runnable {
    public final Completed completed;
    public final String filledIds;
    public final String allSortColors;

    public CompletedReplayRunnable(Completed completed, String filledIds, String allSortColors) {
        this.completed = completed;
        this.filledIds = filledIds;
        this.allSortColors = allSortColors;
    }

    @Override
    public void run() {
        OilPaintImageView view = completed.paintView;
        // With no paint view it returns without touching anything; the data and listener are set
        // before playAnimation is called.
        if (view == null) {
            return;
        }
        view.setFilledIds(filledIds);
        view.setAllSortColors(allSortColors);
        view.setAutoPlayListener(new CompletedFinishListener(completed));
        view.playAnimation(false);
    }
}
