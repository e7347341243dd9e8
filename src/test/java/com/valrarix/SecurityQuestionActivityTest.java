/*
 * Covers both ways into SecurityQuestionActivity: first setup, where the "Pin" extra is saved with
 * the chosen question and answer, and a change started from settings, where the old pair is shown
 * and then replaced. Both pick question index 2 and press ivNext.
 */
package com.valrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytenia.utils.Utils;
import com.welsatra.secreatelock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionActivityTest {

    /**
     * The same question array the activity's spinner shows, so stored question text can be
     * compared with an entry.
     */
    private final String[] questions = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.array_question);

    private SecurityQuestionActivity open(Intent intent) {
        SecurityQuestionActivity activity = Robolectric.buildActivity(SecurityQuestionActivity.class, intent).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner_question)).setSelection(2);
        // Every test picks the third question; idling runs the spinner's pending selection
        // callback so the activity sees index 2 before any click.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstRunSavesPinAndAnswerThenRecommendsApps() {
        SecurityQuestionActivity activity = open(new Intent().putExtra("From", "ConfimActivity").putExtra("Pin", "4321"));
        activity.findViewById(R.id.ivNext).performClick();
        // An empty answer only raises the msg_answer toast and saves nothing, so "pin" still reads
        // as the empty default.
        assertEquals(activity.getString(R.string.msg_answer), ShadowToast.getTextOfLatestToast());
        assertEquals("", Utils.getFromUserDefaults(activity, "pin"));

        ((TextView) activity.findViewById(R.id.et_answer)).setText("Blue");
        activity.findViewById(R.id.ivNext).performClick();
        // The pin from the extra is stored under both "pin" and "valid_password".
        assertEquals("4321", Utils.getFromUserDefaults(activity, "pin"));
        assertEquals("4321", Utils.getFromUserDefaults(activity, "valid_password"));
        assertEquals(questions[2], Utils.getFromUserDefaults(activity, "security_question"));
        assertEquals("Blue", Utils.getFromUserDefaults(activity, "security_answer"));
        // Setup then moves on to the app recommendations and closes this screen.
        assertEquals(RecomandAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeFromDrawerShowsOldPairAndSavesNewOne() {
        Utils.saveToUserDefaults(RuntimeEnvironment.getApplication(), "security_question", questions[0]);
        Utils.saveToUserDefaults(RuntimeEnvironment.getApplication(), "security_answer", "Red");
        SecurityQuestionActivity activity = open(new Intent().putExtra("From", "SettingActivity"));
        assertEquals(questions[0], ((TextView) activity.findViewById(R.id.tv_old_question)).getText().toString());
        assertEquals("Red", ((TextView) activity.findViewById(R.id.tv_old_ans)).getText().toString());

        ((TextView) activity.findViewById(R.id.et_answer)).setText("Paris");
        activity.findViewById(R.id.ivNext).performClick();
        assertEquals(questions[2], Utils.getFromUserDefaults(activity, "security_question"));
        assertEquals("Paris", Utils.getFromUserDefaults(activity, "security_answer"));
        // From settings the screen reports RESULT_OK and leaves a dialog showing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
