/*
 * Exercises LockFragment, the list MainActivity shows first, on a device with three installed
 * packages and a MediaPlayer hook that counts lock sounds. The first launch scans the installed
 * apps, lists them by name and saves them as a map string under string_hashmap. Tapping a row
 * flips that app's status in both the row checkbox and the saved map, and it plays a sound only
 * until param_valid_sound is set to 1. Later launches show the saved map instead of rescanning.
 * The scan still saves when the screen is torn down mid-run, search filters the adapter, and the
 * rating header's buttons either open the store page or remove the header.
 */
package com.welsatra.secreatelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenia.utils.Constant1;
import com.cytenia.utils.Utils;
import com.valrarix.models.PackageInfiObj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LockFragmentTest {

    /**
     * Counts MediaPlayer creations through the create listener set in device; this is how the lock
     * sound is detected.
     */
    private int soundsPlayed;

    /**
     * Runs before each test, so every test starts with the same three packages and a counting hook
     * on this test instance.
     */
    @Before
    public void device() {
        TestSupport.installApp("com.whatsapp", "Chat");
        TestSupport.installApp("com.example.bank", "Bank");
        TestSupport.installApp("com.example.bank2", "bank");
        TestSupport.giveLockSoundMediaInfo();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> soundsPlayed++);
    }

    /**
     * Waits until the adapter has data and the list has laid out more than three children, so
     * row() can find app rows by their labels.
     */
    private static LockFragment open(MainActivity activity) throws Exception {
        final LockFragment fragment = (LockFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        TestSupport.waitUntil(() -> fragment.adapter.getCount() > 0 && fragment.lvapp.getChildCount() > 3);
        return fragment;
    }

    /**
     * Appends each adapter name followed by ';', so a whole list compares as one string, e.g. "App
     * Lock;Bank;Chat;".
     */
    private static String names(LockFragment fragment) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            names.append(fragment.adapter.getItem(i).getAppname()).append(';');
        }
        return names.toString();
    }

    /**
     * Returns the visible child whose txtappname matches exactly and skips children without that
     * label. If no child matches, it fails the test instead of returning null.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.txtappname);
            if (label != null && name.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void scansOnceThenShowsTheSavedMapAndTapsToggleTheLock() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LockFragment fragment = open(activity);
        // The expected list includes "App Lock" and leaves out the package labelled "bank", so it
        // is not simply every installed package.
        assertEquals("App Lock;Bank;Chat;", names(fragment));
        HashMap<String, PackageInfiObj> saved = Utils.GetData(Utils.getFromUserDefaults(activity, "string_hashmap"));
        assertEquals(3, saved.size());
        // A saved entry's size is a string; for these installed packages it reads "0 MB".
        assertEquals("0 MB", saved.get("com.example.bank").getAppsSize());

        row(fragment.lvapp, "Bank").performClick();
        assertEquals(1, soundsPlayed);
        // Idling the main looper lets the list refresh, so the row is looked up again with its new
        // checkbox state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) row(fragment.lvapp, "Bank").findViewById(R.id.tgOnOff)).isChecked());
        assertTrue(Utils.GetData(Utils.getFromUserDefaults(activity, "string_hashmap")).get("com.example.bank").status);

        // With param_valid_sound set to 1, the second tap still unlocks Bank but the sound counter
        // stays at one.
        Utils.saveToUserDefaults1(activity, "param_valid_sound", 1);
        row(fragment.lvapp, "Bank").performClick();
        assertEquals(1, soundsPlayed);
        assertFalse(Utils.GetData(Utils.getFromUserDefaults(activity, "string_hashmap")).get("com.example.bank").status);

        // Maps is installed before the relaunch, and the expected names still omit it, which shows
        // the saved map is reused rather than rescanned.
        TestSupport.installApp("com.example.maps", "Maps");
        LockFragment again = open(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("App Lock;Bank;Chat;", names(again));
    }

    @Test
    public void scanStillSavesTheMapAfterTheScreenIsLeft() throws Exception {
        // Background AsyncTask work is held in a paused executor so the activity can be destroyed
        // before the scan runs; runAll then executes the scan and idling delivers its main-thread
        // result.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.pause().stop().destroy();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, Utils.GetData(Utils.getFromUserDefaults(screen.get(), "string_hashmap")).size());
    }

    @Test
    public void searchFiltersByNameAndClosingRestoresTheList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final LockFragment fragment = open(activity);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        // The upper-case query "BA" leaves only Bank, so matching ignores case and drops Chat and
        // App Lock.
        search.setQuery("BA", false);
        TestSupport.waitUntil(() -> fragment.adapter.getCount() == 1);
        assertEquals("Bank;", names(fragment));
        // The close button is clicked twice; after that the full three-item list must return and
        // the search view must be collapsed.
        search.findViewById(android.support.v7.appcompat.R.id.search_close_btn).performClick();
        search.findViewById(android.support.v7.appcompat.R.id.search_close_btn).performClick();
        TestSupport.waitUntil(() -> fragment.adapter.getCount() == 3);
        assertTrue(search.isIconified());
    }

    @Test
    public void ratingHeaderGoodOpensStorePageBadRemovesIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LockFragment fragment = open(activity);
        // Earlier starts are cleared so that the next started intent is the one from tvGood.
        shadowOf(activity).clearNextStartedActivities();
        fragment.tvGood.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.welsatra.secreatelock", store.getDataString());
        fragment.tvBad.performClick();
        assertEquals(0, fragment.lvapp.getHeaderViewsCount());
        // Besides the list losing its header, the static Constant1.isAddHeaderView flag drops to
        // 0.
        assertEquals(0, Constant1.isAddHeaderView);
    }
}
