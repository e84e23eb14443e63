/*
 * On each hint touch, takes one hint off the stored count, rebuilds the PlayArea's hint text from
 * the count and records a hint_use event.
 */
package listeners;

import android.graphics.PointF;

import callbacks.HintTouchListener;
import common.CommonUtils;
import app.coloring.support.AppUtils;
import com.telmevia.coloringbook.PlayArea;
import dao.ArtDao;

public class PlayAreaTouchListener implements HintTouchListener {
    public final PlayArea playArea;

    public PlayAreaTouchListener(PlayArea playArea) {
        this.playArea = playArea;
    }

    @Override
    public void onHintTouch(PointF point) {
        ArtDao.updateHints(-1);
        // Runs after updateHints, so the text is built once the decrement call has returned.
        playArea.hintText.setText(CommonUtils.getHintCountText(playArea.getApplicationContext()));
        playArea.getApplicationContext();
        AppUtils.sendEvent("hint_use");
    }
}
