/*
 * Adds spacing around RecyclerView items. Row spacing applies between items along the vertical
 * direction and column spacing along the horizontal direction. getItemOffsets picks a strategy
 * from the layout manager and its orientation, and treats a one-span grid like a linear list. In
 * every strategy the leading edge of the first item or first span group gets a full gap. Items
 * with a negative view type get only that leading gap and nothing else. Grid cells split inner
 * gaps in half between neighbours but keep full gaps at the outer edges.
 */
package garneno.apemoon.com.jrmspeek.translate.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseMultiItemDecoration extends RecyclerView.ItemDecoration {
    private int mRowSpace = 0;
    private int mColumnSpace = 0;

    /**
     * Uses the same spacing for rows and columns.
     */
    public BaseMultiItemDecoration(int row_space) {
        this.mRowSpace = row_space;
        this.mColumnSpace = row_space;
    }

    public BaseMultiItemDecoration(int row_space, int column_space) {
        this.mRowSpace = row_space;
        this.mColumnSpace = column_space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (parent.getAdapter() == null) return;
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemType = adapter.getItemViewType(position);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // fall into the linear branch.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int totalCount = adapter.getItemCount();
            int spanCount = gridLayoutManager.getSpanCount();
            if (GridLayoutManager.VERTICAL == gridLayoutManager.getOrientation()) {
                if (spanCount == 1) {
                    getLinearVerticalOffsets(outRect, parent, itemType, position);
                } else {
                    getGridVerticalOffsets(gridLayoutManager, outRect, parent, itemType, position, spanCount, totalCount);
                }
            } else if (gridLayoutManager.getOrientation() == GridLayoutManager.HORIZONTAL) {
                if (spanCount == 1) {
                    getLinearHorizontalOffsets(outRect, parent, itemType, position);
                } else {
                    getGridHorizontalOffsets(gridLayoutManager, outRect, parent, itemType, position, spanCount, totalCount);
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (LinearLayoutManager.VERTICAL == orientation) {
                getLinearVerticalOffsets(outRect, parent, itemType, position);
            } else {
                getLinearHorizontalOffsets(outRect, parent, itemType, position);
            }
        }
    }

    private void getLinearHorizontalOffsets(Rect outRect, RecyclerView parent, int itemType, int position) {
        // Only the first item gets a left gap; every other item's gap comes from its neighbour's
        // right offset, so gaps between items are never doubled.
        if (position == 0) outRect.left = mColumnSpace;
        if (itemType < 0) return;
        outRect.bottom = outRect.top = mRowSpace;
        outRect.right = mColumnSpace;
    }

    private void getLinearVerticalOffsets(Rect outRect, RecyclerView parent, int itemType, int position) {
        // Only the first item gets a top gap; each item's bottom offset then separates it from the
        // next.
        if (position == 0) outRect.top = mRowSpace;
        if (itemType < 0) return;
        outRect.bottom = mRowSpace;
        outRect.left = outRect.right = mColumnSpace;
    }

    private void getGridHorizontalOffsets(GridLayoutManager layoutManager, Rect outRect, RecyclerView parent, int itemType, int position, int spanCount, int totalCount) {
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        if (spanSizeLookup == null) return;
        // In a horizontal grid the span group is a column and the span index is a row, so the
        // leading gap goes on the left of the first column.
        int cusCelPosition = spanSizeLookup.getSpanGroupIndex(position, spanCount);
        int curSpan = spanSizeLookup.getSpanIndex(position, spanCount);
        int curSpanSize = spanSizeLookup.getSpanSize(position);
        // left
        if (cusCelPosition == 0) {
            outRect.left = mColumnSpace;
        }
        if (itemType < 0) return;
        // right
        outRect.right = mColumnSpace;
        // top
        outRect.top = curSpan == 0 ? mRowSpace : mRowSpace / 2;
        // bottom
        int next = (curSpanSize + curSpan) % spanCount;
        // An item gets a full bottom gap only if it ends on the last row. For example, with
        // spanCount 2, span 1 and size 1, next = 0, so the bottom gap is full.
        outRect.bottom = next == 0 ? mRowSpace : mRowSpace / 2;
    }

    private void getGridVerticalOffsets(GridLayoutManager layoutManager, Rect outRect, RecyclerView parent, int itemType, int position, int spanCount, int totalCount) {
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        if (spanSizeLookup == null) return;
        // The span group is a row here, so only the first row gets a top gap.
        int cusCelPosition = spanSizeLookup.getSpanGroupIndex(position, spanCount);
        int curSpan = spanSizeLookup.getSpanIndex(position, spanCount);
        int curSpanSize = spanSizeLookup.getSpanSize(position);
        // top
        if (cusCelPosition == 0) {
            outRect.top = mRowSpace;
        }
        if (itemType < 0) return;
        // bottom
        outRect.bottom = mRowSpace;
        // left
        outRect.left = curSpan == 0 ? mColumnSpace : mColumnSpace / 2;
        // right
        int next = (curSpanSize + curSpan) % spanCount;
        // With spanCount 3 and column space 20, the right offsets for spans 0, 1 and 2 are 10, 10
        // and 20. Each gap between cells is then 10 + 10 = 20, the same as the outer edges.
        outRect.right = next == 0 ? mColumnSpace : mColumnSpace / 2;

    }

}
