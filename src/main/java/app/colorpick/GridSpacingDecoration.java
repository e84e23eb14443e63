/*
 * Adds item offsets so a grid of spanCount columns gets equal gaps of spacing pixels between cells
 * and at its outer edges.
 */
package app.colorpick;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a grid and at its edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each column's left and right insets add up so neighbouring cells always leave a full
        // spacing between them. With spacing 12 and 3 columns, column 0 gets left 12 and right 4,
        // column 1 gets 8 and 8, and column 2 gets 4 and 12, so every inner gap is 4 + 8 = 12.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets a top gap; every row gets a bottom gap, which separates it from
        // the next row.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
