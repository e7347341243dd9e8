/*
 * Declares a single no-argument callback, onLoadMore, that returns nothing.
 */
package com.valrarix;

public interface OnLoadMoreListener {
    void onLoadMore();
}
