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
     * Selects the colour, then scrolls the palette so that position is in view.
     */
    public void scrollToPage(String color, int position, boolean z) {
        playArea.selectedColor = color;
        playArea.paintView.selectColor(color);
        // If position is within 6 of both visible ends, a smooth scroll nudges the list. Otherwise
        // it jumps. For example, with first at 10 and last at 16, position = 15 smooth-scrolls to
        // 17, position = 10 scrolls to 9, and position = 30 jumps.
        if (Math.abs(position - playArea.firstVisiblePosition) <= 6 && Math.abs(position - playArea.lastVisiblePosition) <= 6) {
            int lastVisible = playArea.lastVisiblePosition;
            if (lastVisible - position <= 1) {
                playArea.paletteList.smoothScrollToPosition(lastVisible + 1);
            } else if (position - playArea.firstVisiblePosition < 1) {
                int previous = position - 1;
                // At position 0 there is no earlier item, so no scroll happens.
                if (previous >= 0) {
                    playArea.paletteList.smoothScrollToPosition(previous);
                }
            }
        } else {
            playArea.paletteList.scrollToPosition(position);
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
