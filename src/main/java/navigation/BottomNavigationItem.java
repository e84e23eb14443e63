package navigation;

/**
 * One tab of the bottom navigation: title, icon and colour resources.
 */
public class BottomNavigationItem {
    public final int titleRes;
    public final int drawableRes;
    public final int colorRes;

    public BottomNavigationItem(int titleRes, int drawableRes, int colorRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }
}
