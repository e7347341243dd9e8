package com.valrarix.extra;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Contract for a page indicator. newInstance supplies the view, initialize sets the page count,
 * selectPosition marks the current page, and the colour setters style selected and unselected
 * marks.
 */
public interface IndicatorController {
    /**
     * Instantiate a new view.
     */
    View newInstance(@NonNull Context context);

    /**
     * Initialize indicator view with the number of pages.
     *
     * @param pageCount number of pages.
     */
    void initialize(int pageCount);

    /**
     * Select a page to indicate.
     *
     * @param position position of the page to select.
     */
    void selectPosition(int position);

    /**
     * Set the indicator color.
     *
     * @param color selected indicator color.
     */
    void setSelectedIndicatorColor(int color);

    /**
     * Set the indicator color.
     *
     * @param color unselected indicator color.
     */
    void setUnselectedIndicatorColor(int color);
}
