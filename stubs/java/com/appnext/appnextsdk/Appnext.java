/*
 * Stand-in for the Appnext ad SDK (not served here): the bubble never shows.
 */
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {

    public Appnext(Context context) {
    }

    public void setAppID(String appId) {
    }

    public void showBubble() {
    }
}
