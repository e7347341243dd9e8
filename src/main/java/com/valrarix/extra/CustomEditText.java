/*
 * An EditText with only the XML-inflation constructor, so it can be declared in layouts but not
 * built in code from a context alone.
 */
package com.valrarix.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text field, used in its layouts.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
