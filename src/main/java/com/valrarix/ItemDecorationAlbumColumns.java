/*
 * Gives every cell a top gap and every cell outside the first column a left gap of the same size,
 * taking the column as the adapter position modulo the column count. With 2 columns, position 4 is
 * column 0 and gets no left gap, while position 5 gets one.
 */
package com.valrarix;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid with gridSize columns.
 */
public class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {

    private int mSizeGridSpacingPx;
    private int mGridSize;

    public ItemDecorationAlbumColumns(int gridSpacingPx, int gridSize) {
        mSizeGridSpacingPx = gridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % mGridSize;
        outRect.left = column == 0 ? 0 : mSizeGridSpacingPx;
        outRect.top = mSizeGridSpacingPx;
    }
}
