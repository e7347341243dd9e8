/*
 * Tests the PIN pad of LockActivity1 by clicking key views and reading the dot backgrounds. With
 * no saved pin, a four-digit entry hands the digits to SecurityQuestionActivity and finishes. With
 * a saved pin, back removes one digit and clear removes all of them. A wrong four-digit entry
 * shows a toast and empties the dots, and the right one opens MainActivity. type and filled are
 * shared with the other tests in this package.
 */
package com.welsatra.secreatelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cytenia.utils.Utils;
import com.valrarix.SecurityQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockActivity1Test {

    /**
     * Maps each character to a key by its offset from '0', so "2580" clicks layTwo, layFifth,
     * layEight and layZero. Any non-digit character gives an index outside 0 to 9 and throws.
     */
    public static void type(LockActivity1 activity, String digits) {
        int[] keys = {R.id.layZero, R.id.layOne, R.id.layTwo, R.id.layThree, R.id.layFour,
                R.id.layFifth, R.id.laySix, R.id.laySeven, R.id.layEight, R.id.layNine};
        for (char c : digits.toCharArray()) {
            activity.findViewById(keys[c - '0']).performClick();
        }
    }

    /** How many of the four dots are filled. */
    static int filled(LockActivity1 activity) {
        // A dot counts as filled when its background was created from any resource other than
        // dot_empty, so themed dots such as heart count too.
        int[] dots = {R.id.tvOne, R.id.tvSecond, R.id.tvThird, R.id.tvFour};
        int count = 0;
        for (int dot : dots) {
            View view = activity.findViewById(dot);
            if (shadowOf(view.getBackground()).getCreatedFromResId() != R.drawable.dot_empty) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void firstRunPinOpensSecurityQuestion() {
        LockActivity1 activity = Robolectric.buildActivity(LockActivity1.class).setup().get();
        type(activity, "1234");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ConfimActivity", next.getStringExtra("From"));
        assertEquals("1234", next.getStringExtra("Pin"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchAsksForTheSavedPin() {
        Utils.saveToUserDefaults(RuntimeEnvironment.getApplication(), "pin", "2580");
        LockActivity1 activity = Robolectric.buildActivity(LockActivity1.class).setup().get();

        // Typing 25 and then pressing back leaves one dot; clear then empties it before a full
        // entry is tried.
        type(activity, "25");
        activity.findViewById(R.id.layBack).performClick();
        assertEquals(1, filled(activity));
        activity.findViewById(R.id.layClear).performClick();
        assertEquals(0, filled(activity));

        // A wrong full entry must reset the pad; otherwise the next type call would add digits to
        // four dots that are already filled.
        type(activity, "1111");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertEquals(0, filled(activity));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, "2580");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
