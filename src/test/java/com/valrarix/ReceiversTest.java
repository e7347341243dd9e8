/*
 * Drives AppInstallNotifyReceiver and LockUnLockReceiver directly under Robolectric and checks
 * their effects through the shared "string_hashmap" lock map, the notification manager, toasts and
 * scheduled alarms. Apps are installed into the shadow package manager through TestSupport before
 * each broadcast so the receivers can look them up.
 */
package com.valrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.cytenia.utils.Utils;
import com.valrarix.models.PackageInfiObj;
import com.valrarix.notification.CustomNotification;
import com.valrarix.recivier.AppInstallNotifyReceiver;
import com.valrarix.recivier.LockUnLockReceiver;
import com.welsatra.secreatelock.AppService;
import com.welsatra.secreatelock.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Calls onReceive directly instead of sending the broadcast, so the receiver runs
     * synchronously and its effects can be asserted right away.
     */
    private void broadcast(Intent intent) {
        new AppInstallNotifyReceiver().onReceive(app, intent);
    }

    /**
     * Re-reads and re-parses the stored map on every call, so each check sees what the receivers
     * last committed.
     */
    private HashMap<String, PackageInfiObj> saved() {
        return Utils.GetData(Utils.getFromUserDefaults(app, "string_hashmap"));
    }

    @Test
    public void installOffersALockThatTheLockButtonApplies() {
        TestSupport.installApp("com.example.bank", "Bank");
        TestSupport.installApp("com.whatsapp", "Chat");
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.whatsapp")));
        // The chat app is stored with type 1, while the bank app below gets type 2 and starts
        // unlocked.
        assertEquals(1, saved().get("com.whatsapp").getAppType());
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.bank")));
        PackageInfiObj bank = saved().get("com.example.bank");
        assertEquals(2, bank.getAppType());
        assertFalse(bank.status);
        // 1111 is the id the offer notification is read back under; a later offer posted with the
        // same id replaces an earlier one.
        Notification offer = shadowOf(notifications).getNotification(1111);
        assertEquals("Bank", offer.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getPackageName(), offer.contentView.getPackage());

        // FLAG_NO_CREATE returns only an existing PendingIntent, so this finds the lock button
        // only if the offer registered one with request code 12345 and the NOTIFY_LOCK action;
        // otherwise it is null and the next line fails.
        PendingIntent lockButton = PendingIntent.getBroadcast(app, 12345, new Intent(app, LockUnLockReceiver.class)
                .setAction(CustomNotification.NOTIFY_LOCK), PendingIntent.FLAG_NO_CREATE);
        // Feeding the saved intent to the lock receiver stands for tapping the button.
        new LockUnLockReceiver().onReceive(app, shadowOf(lockButton).getSavedIntent());
        assertTrue(saved().get("com.example.bank").status);
        assertEquals("Locked Bank", ShadowToast.getTextOfLatestToast());
        // Locking also cancels the offer notification.
        assertNull(shadowOf(notifications).getNotification(1111));

        // Removing the package takes its entry out of the lock map.
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.bank")));
        assertFalse(saved().containsKey("com.example.bank"));
    }

    @Test
    public void installRecordsTheApkSizeAndOffersALockWhateverTheIcon() throws Exception {
        File apk = File.createTempFile("maps", ".apk");
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // Exactly 3 × 1024 × 1024 = 3,145,728 bytes, which the receiver must report as "3 MB".
            file.setLength(3 * 1024 * 1024);
        }
        TestSupport.installApp("com.example.maps", "Maps");
        PackageInfo maps = app.getPackageManager().getPackageInfo("com.example.maps", 0);
        // Points the app's source path at the temp file so the size read on install comes from it.
        maps.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(maps);
        // A plain ColorDrawable rather than a bitmap icon; the offer must still be posted.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.maps", new ColorDrawable(Color.GREEN));
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        assertEquals("3 MB", saved().get("com.example.maps").getAppsSize());
        assertEquals("Maps", shadowOf(notifications).getNotification(1111).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void noOfferForThisAppAndBootSetsTheWatcherAlarm() {
        // The install of this app itself is recorded in the map, but no notification is posted for
        // it.
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())));
        assertTrue(saved().containsKey(app.getPackageName()));
        assertEquals(0, shadowOf(notifications).size());

        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        // Checks that the manifest routes BOOT_COMPLETED to the install receiver before calling
        // it.
        assertEquals(AppInstallNotifyReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
        broadcast(boot);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm set on boot must carry a PendingIntent that starts AppService.
        Intent started = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AppService.class.getName(), started.getComponent().getClassName());
    }
}
