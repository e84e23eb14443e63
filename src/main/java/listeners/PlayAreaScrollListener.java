package listeners;

import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.Views.OilPaintImageView;
import ui.ViewPressHelper;
import support.ClickEffect;

public final class PlayAreaScrollListener implements ViewPressHelper.OnPressListener {
    public final PlayArea playArea;

    public PlayAreaScrollListener(PlayArea playArea) {
        this.playArea = playArea;
    }

    /**
     * Selects colour str, then scrolls the palette so that position i is in view.
     */
    public void scrollToPage(String str, int i, boolean z) {
        playArea.selectedColor = str;
        playArea.paintView.selectColor(str);
        // If i is within 6 of both visible ends, a smooth scroll nudges the list. Otherwise it
        // jumps. For example, with first at 10 and last at 16, i = 15 smooth-scrolls to 17, i = 10
        // scrolls to 9, and i = 30 jumps.
        if (Math.abs(i - playArea.firstVisiblePosition) <= 6 && Math.abs(i - playArea.lastVisiblePosition) <= 6) {
            int i2 = playArea.lastVisiblePosition;
            if (i2 - i <= 1) {
                playArea.paletteList.smoothScrollToPosition(i2 + 1);
            } else if (i - playArea.firstVisiblePosition < 1) {
                int i3 = i - 1;
                // At position 0 there is no earlier item, so no scroll happens.
                if (i3 >= 0) {
                    playArea.paletteList.smoothScrollToPosition(i3);
                }
            }
        } else {
            playArea.paletteList.scrollToPosition(i);
        }
    }

    @Override
    public void onPressed() {
        Launcher.clickCount += 1L;
        ClickEffect.instance.play();
        OilPaintImageView oilPaintImageView = playArea.paintView;
        // A Thread can start only once, so every press builds a new PaintThread from the current
        // data and options.
        oilPaintImageView.paintThread = oilPaintImageView.new PaintThread(oilPaintImageView.paintData, oilPaintImageView.paintOptions);
        oilPaintImageView.paintThread.start();
    }
}
