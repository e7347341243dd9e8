/*
 * Walks ChangePassFragment.done through its checks in the order it makes them: empty confirm
 * field, confirm shorter than four digits, empty new field, short new field, then a mismatch. Each
 * case is reported by a toast or a field error, and nothing is saved. Once both fields hold 5678,
 * the next button saves the PIN under two keys, clears both fields, and switches the content to
 * LockFragment with the App Lock title and a dialog. A fresh LockActivity1 then accepts 5678 and
 * opens MainActivity, which shows the saved value is the one the lock screen checks.
 */
package com.welsatra.secreatelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.cytenia.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePassFragmentTest {

    @Test
    public void checksInOrderThenSavesThePinThatUnlocksTheLauncher() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.displayview(2);
        shadowOf(Looper.getMainLooper()).idle();
        EditText newpass = (EditText) activity.findViewById(R.id.newpass);
        EditText confirmpass = (EditText) activity.findViewById(R.id.confirmpass);
        ChangePassFragment fragment = (ChangePassFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // Each call corrects only the field the previous message named, so the sequence of
        // messages proves the order: confirm field first, then new field, then the match.
        fragment.done();
        assertEquals("Please enter confirm password ", ShadowToast.getTextOfLatestToast());
        confirmpass.setText("12");
        fragment.done();
        assertEquals("Enter 4 Digit Password", confirmpass.getError().toString());
        confirmpass.setText("1234");
        fragment.done();
        assertEquals("Please enter new Password ", ShadowToast.getTextOfLatestToast());
        newpass.setText("12");
        fragment.done();
        assertEquals("Enter 4 Digit Password", newpass.getError().toString());
        newpass.setText("5678");
        fragment.done();
        assertEquals("password do not match", ShadowToast.getTextOfLatestToast());
        // An empty string under "pin" shows that the mismatch path wrote no PIN.
        assertEquals("", Utils.getFromUserDefaults(activity, "pin"));

        confirmpass.setText("5678");
        // The toolbar's ivNext button is clicked instead of calling done directly, which shows it
        // leads to the same save.
        activity.findViewById(R.id.ivNext).performClick();
        assertEquals("5678", Utils.getFromUserDefaults(activity, "pin"));
        assertEquals("5678", Utils.getFromUserDefaults(activity, "valid_password"));
        assertEquals("", newpass.getText().toString());
        assertEquals("", confirmpass.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LockFragment);
        assertEquals("App Lock", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        LockActivity1 lock = Robolectric.buildActivity(LockActivity1.class).setup().get();
        LockActivity1Test.type(lock, "5678");
        assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }
}
