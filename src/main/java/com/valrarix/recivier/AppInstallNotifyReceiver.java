/*
 * Keeps the saved app map in step with package installs and removals, and schedules the repeating
 * service alarm again after boot. A removal deletes the package's entry. An install adds an
 * unlocked entry with its label, size and type code, saves the map, then posts a notification
 * offering to lock the app, which LockUnLockReceiver handles. Every branch loads the whole map
 * from the "string_hashmap" preference through Utils, changes it and saves it back.
 */
package com.valrarix.recivier;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.welsatra.secreatelock.AppService;
import com.welsatra.secreatelock.R;
import com.cytenia.utils.Utils;
import com.valrarix.models.PackageInfiObj;
import com.valrarix.notification.CustomNotification;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class AppInstallNotifyReceiver extends BroadcastReceiver {
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Any exception, such as a null action or null data, is logged here instead of crashing
        // the receiver.
        try {
            Log.e("REciver", " >> strart");
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                Uri data = intent.getData();
                // For a package broadcast the data URI has the form package:com.example.app, so
                // this yields com.example.app.
                String installedPackageName = data.getEncodedSchemeSpecificPart();
                String json = Utils.getFromUserDefaults(context, "string_hashmap");
                HashMap<String, PackageInfiObj> map = Utils.GetData(json);

                // The map is saved only when an entry was actually removed.
                if (map.containsKey(installedPackageName)){
                    map.remove(installedPackageName);
                    Utils.SaveData(context,map);
                }
            }
            else if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
                // If the lookup below fails, these defaults stay: a null label, a null icon and a
                // size of 0.
                Drawable appIcon = null;
                String Appname = null;
                long filesize = 0;
                Uri data = intent.getData();
                String installedPackageName = data.getEncodedSchemeSpecificPart();

                try {
                    ApplicationInfo ai = context.getPackageManager().getApplicationInfo(installedPackageName, 0);
                    appIcon = context.getPackageManager().getApplicationIcon(ai);
                    Appname = context.getPackageManager().getApplicationLabel(ai).toString();

                    // The size is the app's APK file, as the app lists count it.
                    File file = new File(ai.publicSourceDir);
                    long mbytes = file.length();
                    // Integer division truncates. For example, 5,500,000 bytes becomes 5371 KB and
                    // then 5 MB, and any APK under 1 MB shows as "0 MB".
                    filesize = mbytes / 1024 / 1024;


                } catch (final PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                String json = Utils.getFromUserDefaults(context, "string_hashmap");
                HashMap<String, PackageInfiObj> map = Utils.GetData(json);
                String[] pakagenamearray = context.getResources().getStringArray(R.array.array_pakagenamelist);

                PackageInfiObj po = new PackageInfiObj();

                // Packages listed in the array_pakagenamelist resource get type 1 and all others
                // get type 2. Both branches set every other field the same way.
                if (Arrays.asList(pakagenamearray).contains(installedPackageName)) {
                    po.setAppname(Appname);
                    po.setAppsPackagename(installedPackageName);
                    po.setAppsIcon(installedPackageName);
                    po.setAppsSize(filesize+" MB");
                    po.setStatus(false);
                    po.setAppType(1);

                } else {
                    po.setAppname(Appname);
                    po.setAppsPackagename(installedPackageName);
                    po.setAppsIcon(installedPackageName);
                    po.setAppsSize(filesize+" MB");
                    po.setStatus(false);
                    po.setAppType(2);
                }

                // put replaces any existing entry for this package, including its status.
                map.put(installedPackageName, po);

                // The map is saved before the notification step, so the entry is kept even if the
                // notification throws, for example when a failed lookup left the icon null.
                Utils.SaveData(context, map);

                // No lock offer is shown for this app's own package. A failure inside
                // SendCustomNotification is caught and logged by the outer catch.
                if (!installedPackageName.equalsIgnoreCase(context.getPackageName()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                    CustomNotification cn = new CustomNotification(context);
                    cn.SendCustomNotification(installedPackageName,Appname,appIcon);
                }
            }

            else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
                // AlarmManager alarms are cleared on reboot, so the alarm must be scheduled again
                // here.
                startAlaramService(context);
            }
        }catch (Exception ex){
            Log.e("REciver", "onReceive failed", ex);
        }
    }

    /**
     * On versions before KitKat this method schedules nothing.
     */
    public static void startAlaramService(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent alarmIntent = new Intent(context, AppService.class);
                // The intent, request code and flags are the same on every call, so the same
                // PendingIntent comes back and setRepeating replaces the earlier alarm instead of
                // adding a second one.
                PendingIntent pendingIntent = PendingIntent.getService(context, 0, alarmIntent, 0);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // repeat every 500 ms, starting now
                int interval = 500;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // From KitKat on, the system treats repeating alarms as inexact, so the 500 ms
                // interval is only requested, not guaranteed.
                manager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), interval, pendingIntent);
            }
        }catch (Exception e){
            Log.e("REciver", "startAlaramService failed", e);
        }
    }
}
