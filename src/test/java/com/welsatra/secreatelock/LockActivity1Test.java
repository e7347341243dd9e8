package com.welsatra.secreatelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valrarix.SecurityQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockActivity1Test {

    static void type(LockActivity1 activity, String digits) {
        int[] keys = {R.id.layZero, R.id.layOne, R.id.layTwo, R.id.layThree, R.id.layFour,
                R.id.layFifth, R.id.laySix, R.id.laySeven, R.id.layEight, R.id.layNine};
        for (char c : digits.toCharArray()) {
            activity.findViewById(keys[c - '0']).performClick();
        }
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
}
