package com.welsatra.secreatelock;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.cytenia.utils.Utils;
import com.valrarix.models.PackageInfiObj;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Background watcher that raises the PIN screen whenever a package locked in the saved map comes to
 * the foreground.
 */
public class AppService extends Service {

	static final String MY_ACTION = "MY_ACTION";

	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private ActivityManager activityManager = null;

	Handler handler = new Handler();

	Context mContext;

	/** The polling thread, stopped when the service is destroyed. */
	Thread pollingThread;
	volatile boolean destroyed;
	
	public void onCreate() {
		super.onCreate();

		// The first alarm fires 10 s from now, then repeats every 1000 ms, and each time it starts
		// this service again.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.SECOND, 10);

		Intent intent = new Intent(this, AppService.class);
		PendingIntent pintent = PendingIntent.getService(this, 0, intent, 0);
		AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 1000, pintent);
		
		activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

		LockerThread thread = new LockerThread();
		
		pollingThread = new Thread(thread);
		pollingThread.start();
		
		// "0" is the default for a key never written, so a first run starts in the locked state
		// "False".
		if(getpreferences("Lock").equalsIgnoreCase("0"))
		{
			SavePreferences("Lock", "False");
		}
		
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/**
	 * Polls the foreground app once per second on its own thread, until the service is destroyed.
	 */
	class LockerThread implements Runnable {
		Intent pwdIntent = null;

		public LockerThread() {
			// NEW_TASK is required to start an activity from a service context.
			pwdIntent = new Intent(AppService.this, LockActivity1.class);
			pwdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		@Override
		public void run() {
			while (!destroyed) {
				// Package of the activity on top of the most recent task.
				String packname = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
				Log.e("packagename ", packname + "");
				final Intent intent = new Intent(Intent.ACTION_MAIN);
	            intent.addCategory(Intent.CATEGORY_HOME);
	            final ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY);
	            final String currentHomePackage = resolveInfo.activityInfo.packageName;
	            Log.e("currentpackagename", currentHomePackage + "");
	            // Returning to the launcher re-arms the lock
	            if(currentHomePackage.equals(packname))
				{
	            	SavePreferences("Lock", "False");
				}

				String json = Utils.getFromUserDefaults(getApplicationContext(),"string_hashmap");
				HashMap<String, PackageInfiObj> map = Utils.GetData(json);
				Log.e("Size", " >>> " + map.size());
				// Only packages locked (status true) in the saved map are shown the PIN screen, and
				// only while Lock is "False".
				if (map.containsKey(packname) && map.get(packname).status && getpreferences("Lock").equalsIgnoreCase("False"))
				{
					pwdIntent.putExtra("Packagename", packname);
					AppService.this.startActivity(pwdIntent);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
		pollingThread.interrupt();
		// Starts the service again as soon as it is destroyed; the new one polls on its own thread.
		startService(new Intent(this, AppService.class));
	}
	
	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	private String getpreferences(String key) {
	
		SharedPreferences sharedPreferences = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, "0");
	}
}
