/*
 * Exercises the wallpaper flow against the stub servers: the category pager opened from
 * MainActivity's drawer, paged loading in each BackgroundGridFragment with a null loading row at
 * the end, recovery from a failed page, fragment cleanup, column count by screen size, and the
 * view, preview and apply screens that set the lock background. Most steps poll with waitUntil
 * because loading runs in the background.
 */
package com.valrarix;

import static com.welsatra.secreatelock.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenia.utils.Utils;
import com.welsatra.secreatelock.LockActivity1;
import com.welsatra.secreatelock.MainActivity;
import com.welsatra.secreatelock.R;
import com.welsatra.secreatelock.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Before
    public void servers() throws Exception {
        // Started before every test, since one test stops the server and the others need it
        // running.
        TestSupport.startServers();
    }

    /**
     * Returns null until the wallpaper fragment sits in content_frame and its child pages exist,
     * so callers poll it through waitUntil instead of reading it once.
     */
    private static BackgroundGridFragment grid(MainActivity activity, String title) {
        Fragment wallpapers = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (!(wallpapers instanceof BackgroundThemeFragment) || wallpapers.getChildFragmentManager().getFragments() == null) {
            return null;
        }
        for (Fragment f : wallpapers.getChildFragmentManager().getFragments()) {
            // Pages are found by their title rather than by position.
            if (f instanceof BackgroundGridFragment && title.equals(((BackgroundGridFragment) f).getTitle())) {
                return (BackgroundGridFragment) f;
            }
        }
        return null;
    }

    @Test
    public void changeBackgroundPagesThroughEachCategory() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drawer entry 5 opens the wallpaper categories.
        activity.displayview(5);
        // City's query gives three results; waiting for them ensures the pager and its pages
        // exist.
        waitUntil(() -> grid(activity, "City") != null && grid(activity, "City").newWallPaperDatas.size() == 3);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Four category tabs, with Flowers third.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Flowers", pager.getAdapter().getPageTitle(2));

        final BackgroundGridFragment nature = grid(activity, "Nature");
        waitUntil(() -> nature.newWallPaperDatas.size() == 10);
        // Two columns on the default configuration; the xlarge test below expects three.
        assertEquals(2, nature.mLayoutManager.getSpanCount());
        assertEquals("Misty Forest", nature.newWallPaperDatas.get(0).getTitle());
        assertEquals("https://api.flickr.com/images/nature.png", nature.newWallPaperDatas.get(0).getImagpath());

        // Scrolling far past the end asks for the next page; until it arrives the list ends with a
        // null loading row at index 10, giving 11 entries.
        nature.recyclerView.scrollBy(0, 10000);
        assertNull("loading row", nature.newWallPaperDatas.get(10));
        BackgroundGridAdapter adapter = nature.newWallpapaerGridAdapter;
        // Binds the loading row by hand, since it need not be on screen, to check that tapping it
        // starts nothing.
        BackgroundGridAdapter.MyViewHolder loading = adapter.onCreateViewHolder(nature.recyclerView, 0);
        adapter.onBindViewHolder(loading, 10);
        // Clears earlier started activities so the null check below concerns only this tap.
        shadowOf(activity).clearNextStartedActivities();
        loading.linearLayout.performClick();
        assertNull("the loading row opens nothing", shadowOf(activity).getNextStartedActivity());
        // The second page replaces the loading row with ten items, giving 20, the last one filled.
        waitUntil(() -> nature.newWallPaperDatas.size() == 20 && nature.newWallPaperDatas.get(19) != null);
        assertEquals("Meadow", nature.newWallPaperDatas.get(11).getTitle());
        nature.recyclerView.scrollBy(0, 10000);
        // A third page of three items brings the total to 23 with no loading row left, as the
        // adapter count confirms.
        waitUntil(() -> nature.newWallPaperDatas.size() == 23 && nature.newWallPaperDatas.get(22) != null);
        assertEquals("Palm Shore", nature.newWallPaperDatas.get(22).getTitle());
        assertEquals(23, nature.recyclerView.getAdapter().getItemCount());

        nature.recyclerView.scrollToPosition(0);
        // Waits for row 0 to be laid out again after scrolling back.
        waitUntil(() -> nature.recyclerView.findViewHolderForAdapterPosition(0) != null);
        ((BackgroundGridAdapter.MyViewHolder) nature.recyclerView.findViewHolderForAdapterPosition(0)).linearLayout.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackGroundViewActivity.class.getName(), view.getComponent().getClassName());
        // The title travels in the "tital" extra, spelled as the activity reads it.
        assertEquals("Misty Forest", view.getStringExtra("tital"));
    }

    @Test
    public void aFailedPageDropsItsLoadingRowAndIsAskedForAgain() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.displayview(5);
        waitUntil(() -> grid(activity, "Nature") != null && grid(activity, "Nature").newWallPaperDatas.size() == 10);
        final BackgroundGridFragment nature = grid(activity, "Nature");
        // With the server down, the next-page request must fail.
        StubServer.stop();
        nature.recyclerView.scrollBy(0, 10000);
        // The loading row is appended at once, before the request resolves: 10 + 1 = 11.
        assertEquals(11, nature.newWallPaperDatas.size());
        // The failure removes the loading row again, back to 10.
        waitUntil(() -> nature.newWallPaperDatas.size() == 10);
        TestSupport.startServers();
        // Moves away from the end first so the next scroll reaches it again and the page is asked
        // for anew.
        nature.recyclerView.scrollBy(0, -100);
        nature.recyclerView.scrollBy(0, 10000);
        waitUntil(() -> nature.newWallPaperDatas.size() == 20 && nature.newWallPaperDatas.get(19) != null);
    }

    @Test
    public void leavingTheWallpapersTakesTheirPagesAlong() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.displayview(5);
        waitUntil(() -> activity.findViewById(R.id.viewpager) != null
                && ((ViewPager) activity.findViewById(R.id.viewpager)).getChildCount() == 4);
        activity.displayview(1);
        shadowOf(Looper.getMainLooper()).idle();
        // After switching to drawer entry 1, no BackgroundGridFragment may stay registered in the
        // activity's fragment manager.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse("a page left behind: " + f, f instanceof BackgroundGridFragment);
        }
    }

    /**
     * The xlarge qualifier gives a tablet-sized screen, which must give three columns.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void tabletGridHasThreeColumns() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.displayview(5);
        waitUntil(() -> grid(activity, "Nature") != null);
        assertEquals(3, grid(activity, "Nature").mLayoutManager.getSpanCount());
    }

    @Test
    public void wallpaperViewOpensPreviewWhoseApplySetsThePinBackground() throws Exception {
        Intent view = new Intent().putExtra("url", "https://api.flickr.com/images/city.png").putExtra("tital", "Old Town");
        BackGroundViewActivity shown = Robolectric.buildActivity(BackGroundViewActivity.class, view).setup().get();
        assertEquals("Old Town", ((TextView) shown.findViewById(R.id.tv_bg_name)).getText().toString());
        final ImageView image = (ImageView) shown.findViewById(R.id.ivbackground);
        // The image loads asynchronously; the taps below are checked only after it appears.
        waitUntil(() -> image.getDrawable() != null);
        // Tapping the image and tapping iv_eye both open the preview; the second also checks that
        // the url is passed on.
        image.performClick();
        assertEquals(BackgroundPreviueActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        shown.findViewById(R.id.iv_eye).performClick();
        Intent preview = shadowOf(shown).getNextStartedActivity();
        assertEquals(BackgroundPreviueActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://api.flickr.com/images/city.png", preview.getStringExtra("url"));

        BackgroundPreviueActivity previue = Robolectric.buildActivity(BackgroundPreviueActivity.class, preview).setup().get();
        ViewPager pager = (ViewPager) previue.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] themes = {R.drawable.theme1, R.drawable.theme2, R.drawable.theme3, R.drawable.theme4};
        for (int i = 0; i < 4; i++) {
            // Fragment list order need not match page order, so each page's expected theme comes
            // from its class through pageIndex.
            Fragment page = previue.getSupportFragmentManager().getFragments().get(i);
            ImageView theme = (ImageView) page.getView().findViewById(R.id.iv_theme);
            assertEquals(themes[pageIndex(page)], shadowOf(theme.getDrawable()).getCreatedFromResId());
        }
        // The first child of indicator_container is the dot row, one dot per page.
        ViewGroup dots = (ViewGroup) ((ViewGroup) previue.findViewById(R.id.indicator_container)).getChildAt(0);
        assertEquals(4, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        // Selecting page 2 moves the selected state from dot 0 to dot 2.
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isSelected());
        assertTrue(!dots.getChildAt(0).isSelected());

        previue.findViewById(R.id.iv_apply).performClick();
        // Apply finishes asynchronously; the apply_theme toast marks when it is done.
        waitUntil(() -> previue.getString(R.string.apply_theme).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!Utils.getFromUserDefaults(previue, "bg_bitmap").isEmpty());
        LockActivity1 lock = Robolectric.buildActivity(LockActivity1.class).setup().get();
        // The lock screen then uses the saved bitmap as its window background.
        assertTrue(lock.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
    }

    /**
     * Native graphics make bitmap decoding real, so data that is not an image actually fails to
     * decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void applyOfWhatIsNoImageSavesAndSaysNothing() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        // Routes AsyncTask background work to an executor that runs only on runAll, so the test
        // controls when it happens.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // This url serves search results, not an image.
        Intent preview = new Intent().putExtra("url", "https://api.flickr.com/v2/media/search?query=City");
        BackgroundPreviueActivity previue = Robolectric.buildActivity(BackgroundPreviueActivity.class, preview).setup().get();
        previue.findViewById(R.id.iv_apply).performClick();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing could be decoded, so no toast is shown and "bg_bitmap" keeps its empty default.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("", Utils.getFromUserDefaults(previue, "bg_bitmap"));
    }

    /**
     * Maps a preview page to its index 0 to 3 by class name; any other class gives -1.
     */
    private static int pageIndex(Fragment page) {
        String[] names = {"ThemePreviewFragment1", "ThemePreviewFragment2", "ThemePreviewFragment3", "ThemePreviewFragment4"};
        return java.util.Arrays.asList(names).indexOf(page.getClass().getSimpleName());
    }
}
