/*
 * Drives AppService end to end under Robolectric. A saved map of PackageInfiObj entries marks one
 * package locked and another unlocked, and a PIN is stored, before the service starts. onTop fakes
 * the foreground task by replacing the ActivityManager task list. The test then checks the
 * service's reactions in order: nothing for the unlocked app, LockActivity1 with the package extra
 * for the locked one, and the Lock preference back to False once the registered launcher is on
 * top. Every step shares the one Robolectric application and its preferences, so the order of the
 * steps matters.
 */
package com.welsatra.secreatelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cytenia.utils.Utils;
import com.valrarix.models.PackageInfiObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

    /**
     * Shared Robolectric application; its ActivityManager shadow and its SharedPreferences carry
     * state from one step of the test to the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the whole running-task list with one task whose top activity is pkg plus ".Main",
     * so each call overrides the previous foreground app instead of stacking on it. Example:
     * onTop("com.example.bank") leaves com.example.bank/com.example.bank.Main as the only top
     * activity.
     */
    private void onTop(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * Builds a map entry whose display name and package are both pkg; locked becomes the status
     * flag that other tests read back as status.
     */
    private static PackageInfiObj entry(String pkg, boolean locked) {
        PackageInfiObj obj = new PackageInfiObj();
        obj.setAppname(pkg);
        obj.setAppsPackagename(pkg);
        obj.setStatus(locked);
        return obj;
    }

    @Test
    public void lockedAppOnTopRaisesThePinScreenUntilHome() throws Exception {
        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter carries MAIN with both the HOME and DEFAULT categories, so a home-intent
        // query can resolve to this launcher, which the final step brings to the top.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, homeFilter);
        HashMap<String, PackageInfiObj> map = new HashMap<>();
        map.put("com.example.bank", entry("com.example.bank", true));
        map.put("com.example.notes", entry("com.example.notes", false));
        // The map and PIN are written before the service is created, so they are already in place
        // for its first command.
        Utils.SaveData(app, map);
        Utils.saveToUserDefaults(app, "pin", "1234");

        onTop("com.example.notes");
        Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        // No activity start is expected while the notes app is on top, so there is nothing to wait
        // for; a fixed sleep gives the service time to act before the null check.
        Thread.sleep(2500);
        assertNull("an unlocked app stays open", shadowOf(app).getNextStartedActivity());

        onTop("com.example.bank");
        // Peek is used so the intent stays queued for the getNextStartedActivity call that
        // follows.
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent raised = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity1.class.getName(), raised.getComponent().getClassName());
        assertEquals("com.example.bank", raised.getStringExtra("Packagename"));

        // The lock screen is built from the raised intent itself, so it sees the same Packagename
        // extra.
        LockActivity1 lock = Robolectric.buildActivity(LockActivity1.class, raised).setup().get();
        LockActivity1Test.type(lock, "1234");
        assertTrue(lock.isFinishing());
        // After the correct PIN, the "pref" file's Lock key reads True; the launcher step below
        // waits for it to turn back to False.
        assertEquals("True", app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("Lock", ""));

        onTop("com.example.launcher");
        TestSupport.waitUntil(() -> "False".equals(app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("Lock", "")));
    }
}
