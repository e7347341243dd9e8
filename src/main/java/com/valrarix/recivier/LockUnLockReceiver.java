/*
 * Handles the lock button on the new-app notification. It reads the package, label and
 * notification id extras, marks that package's saved entry as locked, shows a toast and dismisses
 * the notification. Intents with any other action are ignored.
 */
package com.valrarix.recivier;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.cytenia.utils.Utils;
import com.valrarix.models.PackageInfiObj;
import com.valrarix.notification.CustomNotification;

import java.util.HashMap;

public class LockUnLockReceiver extends BroadcastReceiver {
    Context context;
    int notificationId;
    String packagename;
    String appname;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        try {
            // If the extra is missing, the id falls back to 0, and the cancel below then targets
            // id 0.
            notificationId = intent.getIntExtra("notificationId", 0);
            packagename = intent.getStringExtra("packagename");
            appname = intent.getStringExtra("appname");
            Log.e("Action"," >>> "+intent.getAction());
            // A null action throws here, and the empty catch swallows it without logging.
            if (intent.getAction().equals(CustomNotification.NOTIFY_LOCK)) {
                LockApp();

                NotificationManager notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The cancel runs even when LockApp found no entry, so the notification is
                // dismissed either way.
                notificationManager.cancel(notificationId);
            }
        }catch (Exception ex){}
    }

    /**
     * LockApp reads the context, packagename and appname fields, so onReceive must set them before
     * calling it.
     */
    private void LockApp(){
        String json = Utils.getFromUserDefaults(context, "string_hashmap");
        HashMap<String, PackageInfiObj> map = Utils.GetData(json);

        // A package with no entry, for example one removed in the meantime, is left alone and no
        // toast is shown.
        if (map.containsKey(packagename)){
            PackageInfiObj po = map.get(packagename);
            po.setStatus(true);
            map.put(packagename, po);
            // The whole map is written back, not just this one entry.
            Utils.SaveData(context,map);

            // If the appname extra is missing, the toast reads "Locked null".
            Toast.makeText(context.getApplicationContext(), "Locked " + appname, Toast.LENGTH_LONG).show();
        }

    }
}
