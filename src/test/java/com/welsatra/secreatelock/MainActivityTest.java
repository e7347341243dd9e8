/*
 * Covers MainActivity as the app's shell. The tests cover the navigation drawer and the fragment
 * it swaps into the content frame, the settings drawer and back handling, and the daily-app banner
 * fetched from a stub server and cached in preferences. They also cover first-launch defaults with
 * the usage-access request, and the settings, plugin and about screens. The helpers share the
 * plumbing: content idles the main looper before reading the frame, settle draws the window on
 * each poll so drawer animations advance, and clicked returns only the intent from one click. The
 * tests share the application, its preferences and the static GlobalClass.globalvar, so each one
 * launches its own activities.
 */
package com.welsatra.secreatelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.cytenia.object.GlobalClass;
import com.cytenia.utils.Utils;
import com.valrarix.BackgroundThemeFragment;
import com.valrarix.SecurityQuestionActivity;
import com.valrarix.fragments.PluginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Prefix of every store link the screens build; the tests append a package name to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idles first so that pending fragment transactions from displayview or drawer clicks have run
     * before the frame is read.
     */
    private static Fragment content(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Draws frames while the clock runs, as the screen would, so that drawers slide. */
    private static void settle(MainActivity activity, BooleanSupplier condition) throws Exception {
        // The 480x800 bitmap is only a drawing target; drawing the decor view on each poll lets
        // the drawer animations progress while waitUntil runs.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        TestSupport.waitUntil(() -> {
            activity.getWindow().getDecorView().draw(canvas);
            return condition.getAsBoolean();
        });
    }

    /**
     * Clearing first means a click that starts nothing returns null rather than an older intent.
     */
    private static Intent clicked(MainActivity activity, int id) {
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndAdsNeverBreakThem() throws Exception {
        MainActivity activity = launch();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // One header view plus eight adapter items means list positions 1 to 8 map to adapter
        // items 0 to 7.
        assertEquals(1, drawer.getHeaderViewsCount());
        assertEquals(8, activity.navigationDrawerAdapter.getCount());
        assertEquals(R.drawable.lock, activity.navigationDrawerAdapter.getItem(0).resource);
        assertTrue(content(activity) instanceof LockFragment);
        assertEquals("App Lock", toolbar.getTitle());

        // The counter is zeroed so that the clicks below give a known total.
        GlobalClass.globalvar = 0;
        Class<?>[] screens = {LockFragment.class, ChangePassFragment.class, ChangePassFragment.class, ChaneThemeFragment.class,
                BackgroundThemeFragment.class, PluginFragment.class, SettingFragment.class, AboutUsFragment.class};
        String[] titles = {"App Lock", "Change Password", "Change Password", "Change Theme", "Change Background",
                "Plugin", "Settings", "About Us"};
        // Positions 2 and 3 both show ChangePassFragment, but only position 3 also starts
        // SecurityQuestionActivity with From set to SettingActivity.
        for (int position = 1; position <= 8; position++) {
            shadowOf(activity).clearNextStartedActivities();
            drawer.performItemClick(null, position, position);
            assertEquals(screens[position - 1], content(activity).getClass());
            assertEquals(titles[position - 1], toolbar.getTitle().toString());
            if (position == 3) {
                Intent security = shadowOf(activity).getNextStartedActivity();
                assertEquals(SecurityQuestionActivity.class.getName(), security.getComponent().getClassName());
                assertEquals("SettingActivity", security.getStringExtra("From"));
            }
        }
        // Eight clicks in the loop plus these two make ten drawer clicks, after which globalvar
        // must read 10.
        drawer.performItemClick(null, 1, 1);
        drawer.performItemClick(null, 1, 1);
        assertEquals(10, GlobalClass.globalvar);
        // Calling firsttimeloadad must leave LockFragment as the content.
        activity.firsttimeloadad();
        assertTrue(content(activity) instanceof LockFragment);
    }

    @Test
    public void settingsActionOpensRightDrawerAndBackClosesDrawersFirst() throws Exception {
        final MainActivity activity = launch();
        final DrawerLayout drawers = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
        drawers.openDrawer(GravityCompat.START);
        // drawerState is the activity's own flag, which must become true once the start drawer has
        // opened.
        settle(activity, () -> activity.drawerState);
        activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings));
        // The settings action must open the end drawer and close the start drawer.
        settle(activity, () -> drawers.isDrawerOpen(GravityCompat.END) && !drawers.isDrawerOpen(GravityCompat.START));

        // The first back press only closes the drawers; the second one finishes the activity with
        // RESULT_OK.
        activity.onBackPressed();
        settle(activity, () -> !activity.drawerState && !drawers.isDrawerOpen(GravityCompat.END));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // List position 7 shows SettingFragment, where the toolbar's settings action is hidden.
        MainActivity settings = launch();
        ((ListView) settings.findViewById(R.id.left_drawer)).performItemClick(null, 7, 7);
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = (Toolbar) settings.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.action_settings).isVisible());
    }

    @Test
    public void dailyAppIsFetchedOnceThenCachedAndItsButtonsSendTheirIntents() throws Exception {
        // The stub servers supply the daily-app list and banner image; the first launch fetches
        // them and stores the list under staring_daily_applist.
        TestSupport.startServers();
        final MainActivity activity = launch();
        final TextView name = (TextView) activity.findViewById(R.id.tv_daily_appname);
        final ImageView banner = (ImageView) activity.findViewById(R.id.iv_banner);
        TestSupport.waitUntil(() -> "Photo Vault".contentEquals(name.getText()) && banner.getDrawable() != null);
        assertTrue(Utils.getFromUserDefaults(activity, "staring_daily_applist").contains("com.example.callblocker"));

        assertEquals(STORE + "com.example.photovault", clicked(activity, R.id.tv_download).getDataString());
        assertEquals(STORE + "com.example.photovault", clicked(activity, R.id.iv_banner).getDataString());
        // Rate and share use the app's own package, while download and the banner use the daily
        // app's package.
        assertEquals(STORE + activity.getPackageName(), clicked(activity, R.id.iv_rate).getDataString());
        Intent email = clicked(activity, R.id.iv_email);
        // Email goes out as ACTION_SEND to a fixed mail package; share targets com.whatsapp with
        // the store link as its text.
        assertEquals("com.google.android.gm", email.getPackage());
        assertEquals(Intent.ACTION_SEND, email.getAction());
        Intent share = clicked(activity, R.id.iv_share);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(STORE + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        // A cached list is written before the second launch; seeing "Cached" with no
        // ProgressDialog shows that the cache is read instead of fetched again.
        Utils.saveToUserDefaults(activity, "staring_daily_applist",
                "[{\"app_name\":\"Cached\",\"app_package_name\":\"com.example.cached\",\"app_icon\":\"//apps.example/images/app2.png\"}]");
        // Reset so that only the dialogs from the cached launch are inspected.
        ShadowDialog.reset();
        MainActivity cached = launch();
        assertEquals("Cached", ((TextView) cached.findViewById(R.id.tv_daily_appname)).getText().toString());
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog);
        }
    }

    @Test
    public void failedDailyAppRequestLeavesTheDrawerAsItWas() throws Exception {
        // With the server stopped the request fails; after the latest dialog closes, the name,
        // banner and cache must all still be empty.
        StubServer.stop();
        final MainActivity activity = launch();
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_daily_appname)).getText().toString());
        assertNull(((ImageView) activity.findViewById(R.id.iv_banner)).getDrawable());
        assertEquals("", Utils.getFromUserDefaults(activity, "staring_daily_applist"));
    }

    /**
     * Drains the started-intent queue and returns each action in order, leaving the queue empty.
     */
    private static java.util.List<String> startedActions(MainActivity activity) {
        java.util.List<String> actions = new java.util.ArrayList<>();
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null; started = shadowOf(activity).getNextStartedActivity()) {
            actions.add(started.getAction());
        }
        return actions;
    }

    /**
     * True only while a shown non-progress dialog's message starts with "Download App lock"; the
     * cast treats every other shown dialog as an AlertDialog.
     */
    private static boolean downloadOffered() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !(dialog instanceof ProgressDialog) && shadowOf((android.app.AlertDialog) dialog)
                    .getMessage().toString().startsWith("Download App lock")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstLaunchSavesDefaultsLaterLaunchesOfferTheDownload() {
        Context app = RuntimeEnvironment.getApplication();
        // Usage-stats access is denied for the first launch and allowed for the second, so the two
        // launches take different paths.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity first = launch();
        assertEquals("round", Utils.getFromUserDefaults(first, "valid_teme_name"));
        assertEquals("background1", Utils.getFromUserDefaults(first, "valid_background_name"));
        // With access denied, the first launch stores the round theme and background1 defaults and
        // opens usage-access settings, without offering the download.
        assertTrue(startedActions(first).contains(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        assertFalse(downloadOffered());

        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With access allowed, the later launch offers the download and does not ask for usage
        // access.
        MainActivity later = launch();
        assertTrue(downloadOffered());
        assertFalse(startedActions(later).contains(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    @Test
    public void settingsPluginsAndAbout() {
        MainActivity activity = launch();
        activity.displayview(7);
        shadowOf(Looper.getMainLooper()).idle();
        Switch sound = (Switch) activity.findViewById(R.id.sw_lock_sound);
        // The sound switch starts on; one click stores 1 under param_valid_sound, the value
        // LockFragmentTest uses to silence the lock sound.
        assertTrue(sound.isChecked());
        sound.performClick();
        assertEquals(1, Utils.getFromUserDefaults1(activity, "param_valid_sound"));

        activity.displayview(6);
        shadowOf(Looper.getMainLooper()).idle();
        ListView plugins = (ListView) activity.findViewById(R.id.list_plugin_app);
        // There are three plugin entries; index 1 is read straight from the adapter, and clicking
        // list position 1 opens that plugin's store page.
        assertEquals(3, plugins.getAdapter().getCount());
        View row = plugins.getAdapter().getView(1, null, plugins);
        assertEquals("Delete Media Recovery", ((TextView) row.findViewById(R.id.txtappname)).getText().toString());
        assertEquals("Recover your deleted all type files.", ((TextView) row.findViewById(R.id.txt_app_description)).getText().toString());
        assertEquals(R.drawable.ic_app2, shadowOf(((ImageView) row.findViewById(R.id.imgicon)).getDrawable()).getCreatedFromResId());
        shadowOf(activity).clearNextStartedActivities();
        plugins.performItemClick(null, 1, 0);
        assertEquals(STORE + "com.secretapplock.deletemediarecovery", shadowOf(activity).getNextStartedActivity().getDataString());

        // Inside MainActivity the about screen hides lout_header, while the standalone
        // AboutusActivity shows it and finishes on its back button.
        activity.displayview(8);
        assertEquals(View.GONE, content(activity).getView().findViewById(R.id.lout_header).getVisibility());
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.lout_header).getVisibility());
        about.findViewById(R.id.backbtn).performClick();
        assertTrue(about.isFinishing());
    }
}
