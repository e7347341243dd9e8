/*
 * Prepares the emulated device and the local servers for tests. Network results come back on other
 * threads, so tests call waitUntil to drive the main looper until such a result shows. installApp
 * and giveLockSoundMediaInfo register data with Robolectric's package manager and media player
 * shadows, which otherwise know nothing of other apps or of the lock sound.
 */
package com.welsatra.secreatelock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The device's part and the stand-in servers, for the tests. */
public final class TestSupport {

    public static void startServers() throws Exception {
        // Needs target/stub.p12. When port 80 is already bound it returns at once, so later calls
        // reuse the first servers.
        StubServer.start(Path.of("stubs"), Path.of("target/stub.p12"));
    }

    /** Runs the main looper (and its clock) until the condition holds (callbacks of other threads land there). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 seconds of wall time, not of looper time.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // Advances the paused looper's clock by 20 ms and runs whatever is due by then,
            // including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Idling only moves the emulated clock, so the sleep gives worker threads real time to
            // post their results.
            Thread.sleep(20);
        }
    }

    /** Installs a launcher app with a label and a bitmap icon. */
    public static void installApp(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.publicSourceDir = "/data/app/" + pkg + ".apk";
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir;
        info.applicationInfo.dataDir = "/data/data/" + pkg;
        // The activity and intent filter below make the package answer MAIN/LAUNCHER queries.
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        pm.setApplicationIcon(pkg, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /** Lets MediaPlayer open the lock sound. */
    public static void giveLockSoundMediaInfo() {
        // The shadow player fails on data sources it has no info for, so this URI must match the
        // one the app builds. The MediaInfo gives a 200 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.lock_sound),
                new ShadowMediaPlayer.MediaInfo(200, 0));
    }
}
