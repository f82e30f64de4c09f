package utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a space between the rows of a list, across for a horizontal list; a divider colour of -1
 * draws none.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int space;

    public SpaceItemDecoration(Context context, int orientation, int space, int dividerColor) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first row gets no offset, so n rows get n-1 gaps. During removal animations a
        // position of -1 still gets the space.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        // Any orientation other than HORIZONTAL is treated as vertical.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = space;
        } else {
            outRect.top = space;
        }
    }
}
