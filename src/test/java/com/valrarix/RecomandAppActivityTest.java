/*
 * Opens RecomandAppActivity over five installed apps and checks list order, the preselected
 * recommendation, lock toggles saved to "string_hashmap", the button label that counts locked
 * apps, and the hand-off to MainActivity.
 */
package com.valrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.cytenia.utils.Utils;
import com.welsatra.secreatelock.MainActivity;
import com.welsatra.secreatelock.R;
import com.welsatra.secreatelock.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecomandAppActivityTest {

    /**
     * A missing bank entry makes this throw, which fails the test.
     */
    private static boolean bankLocked(Activity activity) {
        return Utils.GetData(Utils.getFromUserDefaults(activity, "string_hashmap")).get("com.example.bank").status;
    }

    @Test
    public void recommendedAppsComeFirstAndTapsToggleThem() throws Exception {
        TestSupport.installApp("com.example.bank", "Bank");
        TestSupport.installApp("com.whatsapp", "Chat");
        TestSupport.installApp("com.example.mail", "Mail");
        TestSupport.installApp("com.example.notes", "Notes");
        TestSupport.installApp("com.example.photos", "Photos");
        // Gives the shadow media player data for the lock sound so the sound played on each toggle
        // can be created.
        TestSupport.giveLockSoundMediaInfo();
        final RecomandAppActivity activity = Robolectric.buildActivity(RecomandAppActivity.class).setup().get();
        // The list loads off the main thread; the loader view turns GONE when it is done.
        TestSupport.waitUntil(() -> activity.mLoader.getVisibility() == View.GONE);
        Button button = (Button) activity.findViewById(R.id.btn_lock_apps);
        assertEquals("Chat", activity.mAdapter.getItem(0).getAppname());
        // Chat is placed first and already ticked, so the button counts one app before any tap.
        assertTrue(activity.mAdapter.getItem(0).status);
        assertEquals("Protect 1 Apps", button.getText().toString());
        // At least, not exactly, five, leaving room for list entries besides the apps installed
        // here.
        assertTrue(activity.mAdapter.getCount() >= 5);
        // Waits until every row is laid out so performItemClick has views to act on.
        TestSupport.waitUntil(() -> activity.applist.getChildCount() == activity.mAdapter.getCount());

        // Starts at 1 because position 0 holds Chat.
        int bank = 1;
        while (!activity.mAdapter.getItem(bank).getAppname().equals("Bank")) {
            bank++;
        }
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Records each MediaPlayer as it is created so the toggle's sound can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        activity.applist.performItemClick(null, bank, 0);
        assertEquals("Bank Locked", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second later the sound's player has been released, ending in END.
        assertEquals(ShadowMediaPlayer.State.END, sounds.get(0).getState());
        assertTrue(bankLocked(activity));
        assertEquals("Protect 2 Apps", button.getText().toString());
        // Tapping Bank again unlocks it, then tapping Chat unlocks Chat, taking the count 2 → 1 →
        // 0.
        activity.applist.performItemClick(null, bank, 0);
        activity.applist.performItemClick(null, 0, 0);
        assertEquals("Chat Unlocked", ShadowToast.getTextOfLatestToast());
        assertFalse(bankLocked(activity));
        assertEquals("No Protect Any App", button.getText().toString());

        button.performClick();
        Intent main = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A RESULT_OK from MainActivity finishes this screen.
        shadowOf(activity).receiveResult(main, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
