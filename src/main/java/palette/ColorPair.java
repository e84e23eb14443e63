package palette;

/**
 * Two colours ("#rrggbb") of the mosaic that marks unfilled regions of the selected colour.
 */
public class ColorPair {
    public final String firstColor;
    public final String secondColor;

    public ColorPair(String firstColor, String secondColor) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
    }
}
