package listeners;

import callback.RewardDialogListener;
import com.telmevia.coloringbook.PlayArea;

public class PlayAreaHolder implements RewardDialogListener {
    public final PlayArea playArea;

    /**
     * Holds the PlayArea reference; no RewardDialogListener methods are overridden here.
     */
    public PlayAreaHolder(PlayArea playArea) {
        this.playArea = playArea;
    }
}
