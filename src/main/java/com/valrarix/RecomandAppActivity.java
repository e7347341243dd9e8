/*
 * Lists every launcher app on the device so the user can mark which ones to lock, and keeps those
 * choices as a map keyed by package name. On creation the views are bound and a background task
 * scans the launcher activities. It builds one record per distinct app name and pre-marks those
 * whose package is in a resource list. Then it saves the map, sorts the records and hands them to
 * the adapter. Each row tap flips one record's status, rewrites the stored map and refreshes the
 * button's count. The button opens MainActivity, and an OK result for request code 1 closes this
 * screen with OK too.
 */
package com.valrarix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.welsatra.secreatelock.ConnectionDetector;
import com.welsatra.secreatelock.MainActivity;
import com.welsatra.secreatelock.R;
import com.cytenia.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrarix.adapters.RecomadAppAdapter;
import com.valrarix.models.PackageInfiObj;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecomandAppActivity extends AppCompatActivity
{

    ListView applist;
    ProgressBar mLoader;
    Toolbar mToolbar;

    /**
     * Package names loaded from a resource array during the scan; apps whose package is listed
     * start locked and get type 1.
     */
    String[] pakagenamearray;
    Context mContext;

    Button btnLockApps;

    /**
     * Every scanned record keyed by package name, filled in the background and passed to
     * Utils.SaveData once in onPostExecute.
     */
    HashMap<String, PackageInfiObj> newMap = new HashMap<String, PackageInfiObj>();

    RecomadAppAdapter mAdapter;
    ConnectionDetector connectionDetector;
    boolean isNetOn = false;

    /**
     * Holds each app's lock status for this screen; click positions index into it, which lines up
     * with the rows because this same list is sorted before it goes to the adapter.
     */
    ArrayList<PackageInfiObj> mPackInfolist = new ArrayList<>();
    ArrayList<PackageInfiObj> mRecommandList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomand_app);

        mContext = this;

        setToolbarData();

        // init starts the background scan, so it must run after setContentView has created the
        // views that the task touches.
        init();
    }

    /** Set Tool bar Data */
    private void setToolbarData()
    {
        mToolbar = (Toolbar) findViewById(R.id.mtoolbar1);
        mToolbar.setTitle(getResources().getString(R.string.tital_recomand));
        setSupportActionBar(mToolbar);
    }

    /** Define All UI Component */
    public void init()
    {
        applist = (ListView) findViewById(R.id.list_apps);
        mLoader = (ProgressBar) findViewById(R.id.progressLoader);
        btnLockApps = (Button) findViewById(R.id.btn_lock_apps);

        mAdapter = new RecomadAppAdapter(mContext);
        applist.setOnItemClickListener(mItemClickListener);
        applist.setAdapter(mAdapter);

        connectionDetector = new ConnectionDetector(getApplicationContext());
        isNetOn = connectionDetector.isConnectingToInternet();


        btnLockApps.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // Request code 1 is the code onActivityResult checks before closing this screen.
                startActivityForResult(intent, 1);
            }
        });

        // get All Apps Information
        new GetAllAppInfo().execute();
    }

    /** Get count of Application For Lock Unlock Text */
    public Integer getCheckedCountForTextView()
    {
        // Counts records whose status is true, walking the whole list on every call; with 3 of 10
        // apps marked, it returns 3 and the button reads "Protect 3 Apps".
        Integer count = 0;
        for (int i = 0; i < mPackInfolist.size(); i++) {
            if (mPackInfolist.get(i).status) {
                ++count;
            }
        }
        return count;
    }

    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The lock sound plays only when the stored "param_valid_sound" flag equals 0.
            if (Utils.getFromUserDefaults1(mContext, "param_valid_sound") == 0) {
                MediaPlayer mp = MediaPlayer.create(mContext, R.raw.lock_sound);
                // the player is freed once the sound has played
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            }
            // A tap toggles the record: false becomes true with a "Locked" toast, true becomes
            // false with an "Unlocked" toast, and the adapter's selection is updated alongside so
            // the row view matches the record.
            boolean isChecked = mPackInfolist.get(position).status;
            String pkname = mPackInfolist.get(position).getAppsPackagename();
            PackageInfiObj op = mPackInfolist.get(position);
            if (!isChecked)
            {
                Toast.makeText(getApplicationContext(), mPackInfolist.get(position).getAppname() + " Locked", Toast.LENGTH_SHORT).show();
                op.setStatus(true);
                mAdapter.setSelected(position, true);

            } else {
                Toast.makeText(getApplicationContext(), mPackInfolist.get(position).getAppname() + " Unlocked", Toast.LENGTH_SHORT).show();
                mAdapter.setSelected(position, false);
                op.setStatus(false);
            }
            // Read-modify-write of the stored map: only this package's entry is replaced, so
            // entries saved for other packages are kept.
            String oldjson = Utils.getFromUserDefaults(getApplicationContext(), "string_hashmap");
            HashMap<String, PackageInfiObj> oldmap = GetData(oldjson);
            oldmap.put(pkname, op);
            Utils.SaveData(getApplicationContext(), oldmap);


            // The map is read back a second time only to log its size and entries.
            String json = Utils.getFromUserDefaults(getApplicationContext(), "string_hashmap");
            HashMap<String, PackageInfiObj> map = GetData(json);
            Log.e("Size", " >>> " + map.size());
            for (Map.Entry<String, PackageInfiObj> entry : map.entrySet()) {
                String key = entry.getKey();
                PackageInfiObj value = entry.getValue();

                Log.e("LOCKDATA", " >>> " + key + " >> " + value);
            }

            if (getCheckedCountForTextView() > 0) {
                btnLockApps.setText("Protect " + getCheckedCountForTextView() + " Apps");
            } else {
                btnLockApps.setText("No Protect Any App");
            }
        }
    };

    /** Get All Apps Information*/
    public class GetAllAppInfo extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            mLoader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params)
        {

            // A fresh list each run keeps a repeated scan from appending duplicates.
            mPackInfolist = new ArrayList<PackageInfiObj>();

            // The launcher query returns one entry per launcher activity, so an app with several
            // launcher icons appears several times; the name check below keeps only its first
            // entry.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> pkgAppsList = getApplicationContext().getPackageManager()
                    .queryIntentActivities(mainIntent, 0);

            pakagenamearray = getResources().getStringArray(R.array.array_pakagenamelist);

            for (int i = 0; i < pkgAppsList.size(); i++)
            {

                String appname = pkgAppsList.get(i).activityInfo.applicationInfo
                        .loadLabel(getPackageManager()).toString();

                String strPackageName = pkgAppsList.get(i).activityInfo.applicationInfo.packageName;

                String title = null;
                if (pkgAppsList.get(i) != null) {
                    title = getPackageManager()
                            .getApplicationLabel(pkgAppsList.get(i).activityInfo.applicationInfo).toString();
                } else {
                    title = "???";
                }

                File file = new File(pkgAppsList.get(i).activityInfo.applicationInfo.publicSourceDir);
                // Integer division truncates to whole mebibytes: 5,500,000 bytes gives 5371 KB,
                // then 5 MB, and anything under 1 MiB shows as "0 MB".
                long fileSizeInMB = (file.length() / 1024) / 1024;


                // skip apps whose name is already in the list
                boolean isNewApp = true;
                // Linear, case-insensitive name search over the records built so far, so two
                // different apps sharing a label keep only the first one scanned.
                for (int index = 0; index < mPackInfolist.size(); index++) {
                    String name = mPackInfolist.get(index).getAppname();
                    if (name.equalsIgnoreCase(appname)) {
                        isNewApp = false;
                        break;
                    }
                }


                PackageInfiObj po = new PackageInfiObj();
                Log.e("ADDAPP>>>>>>>>>>", " >>> " + i);
                if (isNewApp)
                {
                    // Listed packages become type 1 and start locked; all others become type 2 and
                    // start unlocked; every record uses view type 0.
                    if (Arrays.asList(pakagenamearray).contains(strPackageName))
                    {
                        po.setAppname(title);
                        po.setAppsPackagename(strPackageName);
                        po.setAppsIcon(strPackageName);
                        po.setAppsSize(fileSizeInMB + " MB");
                        po.setStatus(true);
                        po.setAppType(1);
                        po.setAppViewType(0);
                    }
                    else
                    {
                        po.setAppname(title);
                        po.setAppsPackagename(strPackageName);
                        po.setAppsIcon(strPackageName);
                        po.setAppsSize(fileSizeInMB + " MB");
                        po.setStatus(false);
                        po.setAppType(2);
                        po.setAppViewType(0);
                    }
                    mPackInfolist.add(po);
                    newMap.put(po.getAppsPackagename(), po);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            // Each scan passes the newly built map to Utils.SaveData, with statuses taken only
            // from the resource list.
            Utils.SaveData(getApplicationContext(), newMap);
            mLoader.setVisibility(View.GONE);

            // Collections.sort is stable, so type 1 (pre-locked) apps come first and each group
            // keeps its scan order.
            Collections.sort(mPackInfolist, new AppTypeComparator());
            mAdapter.AddAll(mPackInfolist);


            // The list sits inside a ScrollView, so its height is set to fit all rows instead of
            // scrolling on its own.
            Utils.setListViewHeightBasedOnChildren(applist);

            final ScrollView scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
            Handler handler = new Handler();
            // The 50 ms delay lets the height change lay out before the scroll view is moved back
            // to the top.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView1.scrollTo(0, 0);
                }
            }, 50);

            if (getCheckedCountForTextView() > 0) {
                btnLockApps.setText("Protect " + getCheckedCountForTextView() + " Apps");
            } else {
                btnLockApps.setText("No Protect Any App");
            }

        }
    }

    /** OnActivity Result */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the OK from MainActivity on to this screen's caller and closes.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /** Comparator For Sorting by value */
    public class AppTypeComparator implements Comparator<PackageInfiObj> {
        @Override
        public int compare(PackageInfiObj o1, PackageInfiObj o2) {
            // A null on either side compares equal, leaving that pair's order unchanged.
            if (o1 == null || o2 == null)
                return 0;

            // Orders by ascending app type, so type 1 sorts before type 2.
            if (o1.getAppType() > o2.getAppType()) {
                return 1;
            } else if (o1.getAppType() < o2.getAppType()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /** Return object of HashMap */
    private HashMap<String, PackageInfiObj> GetData(String jsonStroing) {
        // The TypeToken keeps the generic key and value types so Gson builds a HashMap of
        // PackageInfiObj values, not raw maps.
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, PackageInfiObj>>() {
        }.getType();
        HashMap<String, PackageInfiObj> fromJson = gson.fromJson(jsonStroing, type);
        return fromJson;
    }
}
