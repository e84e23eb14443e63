package app.colorpick;

/**
 * Carries the holder that a completion animation belongs to; playCompletion creates one per name.
 */
public class LottieHolderCallback implements y2.e_2<Integer> {
    public final ColorPickAdapter.ColorPickViewHolder holder;

    public LottieHolderCallback(ColorPickAdapter.ColorPickViewHolder holder) {
        this.holder = holder;
    }
}
