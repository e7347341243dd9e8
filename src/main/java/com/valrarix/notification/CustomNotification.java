package com.valrarix.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.welsatra.secreatelock.R;
import com.valrarix.recivier.LockUnLockReceiver;

/**
 * Builds the notification that offers to lock a newly installed app.
 */
public class CustomNotification implements AudioManager.OnAudioFocusChangeListener{
    private static boolean currentVersionSupportBigNotification = true;
    private static boolean currentVersionSupportLockScreenControls = false;
    public static final String NOTIFY_LOCK = "com.magic.applock.service.lock";

    Bitmap mDummyAlbumArt;
    Context context;
    /**
     * One fixed id for every notification, so each new one replaces the previous one.
     */
    private int NOTIFICATION_ID = 1111;

    /**
     * Notification constructor
     * Checks which notification features the current OS version supports.
     *
     * @param context context
     */

    public CustomNotification(Context context) {

        this.context = context;
        // These flags are static, so every new instance overwrites them for all instances.
        currentVersionSupportBigNotification = currentVersionSupportBigNotification();
        currentVersionSupportLockScreenControls = currentVersionSupportLockScreenControls();
    }

    /**
     * Determines whether current OS version supports big Notification.
     *
     * @return true if current OS version supports big Notification, false otherwise.
     */
    public static boolean currentVersionSupportBigNotification() {
        int sdkVersion = Build.VERSION.SDK_INT;
        return sdkVersion >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Determines whether current OS version supports Lock screen controls.
     *
     * @return true if current OS version supports Lock screen controls, false otherwise.
     */
    public static boolean currentVersionSupportLockScreenControls() {
        int sdkVersion = Build.VERSION.SDK_INT;
        return sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Shows a notification for a newly installed app with a button to lock it.
     *
     * @param packagename package name of the app
     * @param Appname     label of the app
     * @param appIcon   icon of the app
     */

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void SendCustomNotification(String packagename, String Appname, Drawable appIcon) {
        // Any Drawable (bitmap, adaptive or vector) is drawn into a bitmap at its own size. A null
        // one throws.
        RemoteViews simpleContentView = new RemoteViews(context.getPackageName(), R.layout.customnotification);
        Bitmap iconBitmap = Bitmap.createBitmap(Math.max(1, appIcon.getIntrinsicWidth()), Math.max(1, appIcon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(iconBitmap);
        appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        appIcon.draw(canvas);
        simpleContentView.setImageViewBitmap(R.id.iv_app_icon, iconBitmap);

        simpleContentView.setTextViewText(R.id.tv_title, Appname);

        // intent for lock action
        Intent lockIntent = new Intent(context, LockUnLockReceiver.class);
        // LockUnLockReceiver reads these extra keys by name, so they must stay in step with it.
        lockIntent.putExtra("packagename",packagename);
        lockIntent.putExtra("appname",Appname);
        lockIntent.putExtra("notificationId",NOTIFICATION_ID);
        lockIntent.setAction(NOTIFY_LOCK);
        // Request code 12345 is the same on every call, and FLAG_UPDATE_CURRENT replaces the
        // extras. Only the latest app's data therefore reaches the lock button.
        PendingIntent pendingIntentLock = PendingIntent.getBroadcast(context, 12345, lockIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(Appname)
                .setPriority(Notification.PRIORITY_MAX).build();

        simpleContentView.setOnClickPendingIntent(R.id.btn_lock, pendingIntentLock);

        // Assigning contentView after build() swaps the standard layout for the custom one that
        // holds the lock button.
        notification.contentView = simpleContentView;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

}
