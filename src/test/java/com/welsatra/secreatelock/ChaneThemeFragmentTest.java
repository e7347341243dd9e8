/*
 * Checks the theme picker that MainActivity.displayview(4) shows: its grid holds four themes and
 * the stored one, index 0, is marked. Tapping a theme opens a confirm dialog. Cancelling leaves
 * the stored index and name alone, while confirming stores the index under two keys, stores the
 * name, marks the new cell and shows a further dialog. LockActivity1 then draws its PIN dots with
 * the chosen theme's drawable.
 */
package com.welsatra.secreatelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.cytenia.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChaneThemeFragmentTest {

    /**
     * Asks the adapter for a fresh view at position and reports its selected state, so the check
     * follows the adapter's current data rather than a recycled row.
     */
    private static boolean marked(ChaneThemeFragment fragment, int position) {
        return fragment.backgrid.getAdapter().getView(position, null, fragment.backgrid).isSelected();
    }

    @Test
    public void confirmedThemeIsSavedMarkedAndDrawsThePinDots() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.displayview(4);
        shadowOf(Looper.getMainLooper()).idle();
        ChaneThemeFragment fragment = (ChaneThemeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(4, fragment.backgrid.getAdapter().getCount());
        assertTrue(marked(fragment, 0));

        // Position 2 is picked twice: first the negative button keeps "round" and 0, then the
        // positive button stores 2 and "heart".
        fragment.backgrid.performItemClick(null, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("round", Utils.getFromUserDefaults(activity, "valid_teme_name"));
        assertEquals(0, Utils.getFromUserDefaults1(activity, "valid_teme"));

        fragment.backgrid.performItemClick(null, 2, 2);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Utils.getFromUserDefaults1(activity, "valid_teme"));
        assertEquals(2, Utils.getFromUserDefaults1(activity, "param_valid_doneimagetheme"));
        assertEquals("heart", Utils.getFromUserDefaults(activity, "valid_teme_name"));
        assertTrue(marked(fragment, 2));
        // A different dialog is now the latest one and is showing, so confirming opens a second
        // dialog instead of reusing the first.
        assertNotSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        LockActivity1 lock = Robolectric.buildActivity(LockActivity1.class).setup().get();
        // One digit fills the first dot, whose background must come from R.drawable.heart, the
        // theme saved above.
        LockActivity1Test.type(lock, "7");
        assertEquals(R.drawable.heart, shadowOf(lock.findViewById(R.id.tvOne).getBackground()).getCreatedFromResId());
    }
}
