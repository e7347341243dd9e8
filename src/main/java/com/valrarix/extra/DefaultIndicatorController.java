/*
 * Builds a centred horizontal row of oval dot ImageViews and recolours them to mark the current
 * page. newInstance must run first because it sets the context and layout that initialize uses;
 * initialize then rebuilds the dots for a page count and selects page 0, and later selectPosition
 * calls or colour changes repaint every dot.
 */
package com.valrarix.extra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of round dots, one per page; the selected page's dot has its own colour.
 */
public class DefaultIndicatorController implements IndicatorController {
    private Context mContext;
    private LinearLayout mDotLayout;
    private List<ImageView> mDots = new ArrayList<>();
    /**
     * Kept so a colour change can repaint with the same page still selected.
     */
    private int mCurrentPosition;
    private int selectedDotColor = Color.parseColor("#FF9800");
    private int unselectedDotColor = Color.parseColor("#80FFFFFF");

    @Override
    public View newInstance(@NonNull Context context) {
        mContext = context;
        mDotLayout = new LinearLayout(context);
        mDotLayout.setGravity(Gravity.CENTER);
        return mDotLayout;
    }

    @Override
    public void initialize(int pageCount) {
        // Clearing first makes a repeat call replace the old dots rather than add to them.
        mDots.clear();
        mDotLayout.removeAllViews();
        // 12 dp in pixels, truncated; at density 2.0 each dot is 24 px with 12 px of padding on
        // each side, so dot centres sit 48 px apart.
        int size = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setSize(size, size);
            ImageView dotView = new ImageView(mContext);
            dotView.setImageDrawable(dot);
            dotView.setPadding(size / 2, 0, size / 2, 0);
            mDotLayout.addView(dotView);
            mDots.add(dotView);
        }
        selectPosition(0);
    }

    @Override
    public void selectPosition(int position) {
        mCurrentPosition = position;
        // Every dot is visited, so the previous selection is cleared without tracking it; a
        // position outside 0 to count−1 leaves all dots unselected.
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setSelected(i == position);
            ((GradientDrawable) mDots.get(i).getDrawable()).setColor(i == position ? selectedDotColor : unselectedDotColor);
        }
    }

    @Override
    public void setSelectedIndicatorColor(int color) {
        selectedDotColor = color;
        selectPosition(mCurrentPosition);
    }

    @Override
    public void setUnselectedIndicatorColor(int color) {
        unselectedDotColor = color;
        selectPosition(mCurrentPosition);
    }
}
