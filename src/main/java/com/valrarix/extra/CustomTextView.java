/*
 * A TextView with only the XML-inflation constructor, so it can be declared in layouts but not
 * built in code from a context alone.
 */
package com.valrarix.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view, used in its layouts.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
