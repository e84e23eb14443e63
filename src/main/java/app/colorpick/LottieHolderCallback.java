/*
 * Supplies the color for the completion animation's layers: each request returns the color of the
 * item currently bound to the given ColorPickViewHolder, parsed from its hex string.
 */
package app.colorpick;

import android.graphics.Color;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public class LottieHolderCallback implements SimpleLottieValueCallback<Integer> {
    public final ColorPickAdapter.ColorPickViewHolder holder;

    public LottieHolderCallback(ColorPickAdapter.ColorPickViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
        return Color.parseColor(holder.item.color);
    }
}
