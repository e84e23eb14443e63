package listeners;

import callbacks.PlayAreaListener;
import com.telmevia.coloringbook.PlayArea;

public class PlayAreaHolder implements PlayAreaListener {
    public final PlayArea playArea;

    /**
     * Holds the PlayArea reference; no PlayAreaListener methods are overridden here.
     */
    public PlayAreaHolder(PlayArea playArea) {
        this.playArea = playArea;
    }
}
