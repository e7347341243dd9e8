/*
 * Checks that MainActivity12 lists two apps and that tapping a row toggles its checkbox, and that
 * the last state is kept so a new instance shows it ticked.
 */
package com.welsatra.secreatelock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivity12Test {

    /**
     * Builds the activity and waits until its adapter holds two items, one of them the installed
     * Bank.
     */
    private static MainActivity12 open() throws Exception {
        final MainActivity12 activity = Robolectric.buildActivity(MainActivity12.class).setup().get();
        TestSupport.waitUntil(() -> activity.adapter.getCount() == 2);
        return activity;
    }

    private static boolean ticked(MainActivity12 activity, int position) {
        return ((CheckBox) activity.adapter.getView(position, null, activity.list_app).findViewById(R.id.tgOnOff)).isChecked();
    }

    @Test
    public void tapsKeepTicksInTheDatabase() throws Exception {
        TestSupport.installApp("com.example.bank", "Bank");
        MainActivity12 activity = open();
        // Row order is not fixed, so Bank's position is found by its name.
        int bank = activity.adapter.getItem(0).getAppname().equals("Bank") ? 0 : 1;
        activity.list_app.performItemClick(null, bank, 0);
        assertTrue(ticked(activity, bank));
        activity.list_app.performItemClick(null, bank, 0);
        assertFalse(ticked(activity, bank));
        // The third tap leaves Bank ticked, which the new instance below must show.
        activity.list_app.performItemClick(null, bank, 0);

        assertTrue(ticked(open(), bank));
        Robolectric.buildActivity(MainActivity.class).setup();
    }
}
