/*
 * Runs the main screen of the lock app: a toolbar, a left navigation drawer whose rows swap
 * fragments into the content frame, and a right drawer that promotes one "daily app" and offers
 * share and rate links. onCreate calls initView, which builds the menu, shows the lock fragment
 * and wires the listeners, and then initDrawer; onPostCreate then syncs the toggle. The toggle
 * callbacks write drawerState, and the click and back handlers read it. PARAM_VALID_LIST records
 * the last drawer row and decides what onPrepareOptionsMenu shows. Interstitial ads are loaded at
 * random or on every tenth drawer tap, and AppService is started in onStart and rescheduled by a
 * repeating alarm in onDestroy.
 */
package com.welsatra.secreatelock;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.appnext.appnextsdk.Appnext;
import com.cytenia.object.GlobalClass;
import com.cytenia.object.OptionMenu;
import com.cytenia.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valrarix.BackgroundThemeFragment;
import com.valrarix.SecurityQuestionActivity;
import com.valrarix.extra.CustomTextView;
import com.valrarix.fragments.PluginFragment;
import com.valrarix.models.DailyAppInfo;
import com.valrarix.models.PackageInfiObj;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;

public class MainActivity extends AppCompatActivity {


    private Toolbar toolbar;
    /**
     * The fragment most recently built by displayview. It stays null for the header row and for
     * rows that open an activity instead.
     */
    Fragment newContent;
    RelativeLayout relRightDrower;

    //Main Layout Controls
    CustomTextView tvAppName, tvDownload;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    String dailyAppPkName;
    ImageView ivBenner, ivEmial, ivShare, ivRateUs;
    private ListView leftDrawerList;
    ScrimInsetsFrameLayout mDrawerList_Left, mDrawerList_Right;
    MenuOptionAdapter navigationDrawerAdapter;
    ArrayList<OptionMenu> listOptionMenu = new ArrayList<OptionMenu>();
    /**
     * The ListView position of the last tapped drawer row. The header shifts positions by one, so
     * the value 7 means the "Settings" row.
     */
    int PARAM_VALID_LIST = 0;
    /**
     * Filled once, on first launch, from the stored package table and keyed by package name. A
     * duplicate name overwrites the earlier entry.
     */
    HashMap<String, PackageInfiObj> newMap = new HashMap<String, PackageInfiObj>();
    private InterstitialAd interstitialAds;

    ProgressDialog pd;

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1234;
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Static so that the PendingIntent built by startAlaramService stays reachable from any
     * context after this activity is gone.
     */
    public static PendingIntent PENDINGINTENT;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_main1);

       toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.app_name));
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toggle);
       initView();

       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

           Get_CameraAndStorage_Permission();
       }


       // nextInt(7) yields 0 to 6, so each branch below fires on roughly one launch in seven. A
       // single roll feeds both checks, so the bubble and the first-time interstitial never fire
       // on the same launch.
       Random random1 = new Random();
       int roll = random1.nextInt(7);
       if (roll == 2) {
           Appnext appnext = new Appnext(MainActivity.this);
           appnext.setAppID(getString(R.string.appnext_id));
           appnext.showBubble();
       }
       if (roll == 4) {
           firsttimeloadad();
       }

       //region Daily App Data Initialise

       String app_list_data = Utils.getFromUserDefaults(getApplicationContext(), "staring_daily_applist");

       // A non-empty stored list means an earlier fetch succeeded, so the cached list is used and
       // no network call is made. An empty string sends control to GetDailyAppData, whose handler
       // fills the same views.
       if (!app_list_data.isEmpty()) {

           ArrayList<DailyAppInfo.App_data> appInfo = Utils.GetDailayApp(app_list_data);
           Log.e("TAG", "onCreate: " + appInfo.get(0).toString());

           Random random = new Random();
           // Picks an index uniformly in 0 to size-1. For example, with 5 stored apps rno is
           // between 0 and 4, so the banner can change on every launch.
           int rno = random.nextInt(appInfo.size());

           dailyAppPkName = appInfo.get(rno).getApp_package_name();
           tvAppName.setText(appInfo.get(rno).getApp_name());
           // The API gives the icon without its scheme ("//host/path"), so "http:" is prefixed here
           // and in onSuccess.
           Glide.with(getApplicationContext()).load("http:" + appInfo.get(rno).getApp_icon()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBenner);
       } else {
           GetDailyAppData();
       }

       //endregion

       String isFirstTime = Utils.getFromUserDefaults(getApplicationContext(), "isFirstTimeAppOpen");
       // The flag is written before the work is done, so the package import below runs only on the
       // first launch after install or after the stored values are cleared.
       if (isFirstTime.isEmpty()) {
           Utils.saveToUserDefaults(getApplicationContext(), "isFirstTimeAppOpen", "SecondTime");


           // Reads every saved package name from the "getapppackage" table and turns each one into
           // a PackageInfiObj marked as active.
           DataBase db = new DataBase(getApplicationContext());
           db.open();
           Cursor cursor = db.fetchAll("getapppackage");
           cursor.moveToFirst();
           if (cursor != null && cursor.getCount() > 0) {
               if (cursor.moveToFirst()) {
                   do {
                       Log.e("--", cursor.getString(cursor
                               .getColumnIndex(DataBaseField.packagename)) + "");
                       PackageManager packageManager = getApplicationContext().getPackageManager();
                       ApplicationInfo ai = null;
                       // This stays "No Name" when PackageManager cannot resolve the package, for
                       // example when it has been uninstalled. The entry is still added to the
                       // map.
                       String appname = "No Name";
                       try {
                           ai = getPackageManager().getApplicationInfo(
                                   cursor.getString(cursor.getColumnIndex(DataBaseField.packagename)), 0);
                           appname = packageManager.getApplicationLabel(ai).toString();
                       } catch (PackageManager.NameNotFoundException e) {
                           e.printStackTrace();
                       }

                       String pkname = cursor.getString(cursor
                               .getColumnIndex(DataBaseField.packagename));

                       PackageInfiObj pob = new PackageInfiObj();

                       pob.setAppname(appname);
                       pob.setAppsPackagename(pkname);
                       pob.setAppsIcon(pkname);
                       pob.setAppsSize("5 MB");
                       pob.setStatus(true);
                       pob.setAppType(1);
                       pob.setAppViewType(0);

                       // Size, type and view type are fixed values here. The icon field holds the
                       // package name itself rather than an image reference.
                       newMap.put(pkname, pob);

                   } while (cursor.moveToNext());
               }
           }

           cursor.close();
           db.close();

       }


    // Must run after initView(), because the toggle needs drawerLayout and toolbar to be set.
    initDrawer();

    }

    /**
     * Binds the views and builds the eight drawer rows in a fixed order. It shows position 1 (the
     * lock screen), runs the usage-access and first-run checks, and attaches every click handler.
     * The toolbar must already be set, because displayview and the title code use it.
     */
    private void initView() {

        tvAppName = (CustomTextView) findViewById(R.id.tv_daily_appname);
        ivBenner = (ImageView) findViewById(R.id.iv_banner);
        relRightDrower = (RelativeLayout) findViewById(R.id.rel_right_drower);
        tvDownload = (CustomTextView) findViewById(R.id.tv_download);

        ivEmial = (ImageView) findViewById(R.id.iv_email);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivRateUs = (ImageView) findViewById(R.id.iv_rate);

        leftDrawerList = (ListView) findViewById(R.id.left_drawer);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View headerView = inflater.inflate(R.layout.view_header, null);
        // The header takes ListView position 0, so menu entry i appears at position i+1. This is
        // why displayview skips 0 and why case n reads listOptionMenu.get(n-1).
        leftDrawerList.addHeaderView(headerView);


        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.primaryColorDark));
        mDrawerList_Left = (ScrimInsetsFrameLayout) findViewById(R.id.scrimInsetsFrameLayout);
        mDrawerList_Right = (ScrimInsetsFrameLayout) findViewById(R.id.scrimInsetsFrameLayoutright);
        navigationDrawerAdapter = new MenuOptionAdapter(MainActivity.this);
        leftDrawerList.setAdapter(navigationDrawerAdapter);

        OptionMenu applockmenu = new OptionMenu();
        applockmenu.title = "App Lock";
        applockmenu.resource = R.drawable.lock;
        listOptionMenu.add(applockmenu);

        OptionMenu passmenu = new OptionMenu();
        passmenu.title = "Change Password";
        passmenu.resource = R.drawable.password;
        listOptionMenu.add(passmenu);

        OptionMenu emailmenu = new OptionMenu();
        emailmenu.title = "Change Security Question";
        emailmenu.resource = R.drawable.ic_security_question;
        listOptionMenu.add(emailmenu);

        OptionMenu thememenu = new OptionMenu();
        thememenu.title = "Change Theme";
        thememenu.resource = R.drawable.theme;
        listOptionMenu.add(thememenu);

        OptionMenu backgrundmenu = new OptionMenu();
        backgrundmenu.title = "Change Background";
        backgrundmenu.resource = R.drawable.background;
        listOptionMenu.add(backgrundmenu);

        OptionMenu pluginmenu = new OptionMenu();
        pluginmenu.title = "Plugin";
        pluginmenu.resource = R.drawable.ic_plugin;
        listOptionMenu.add(pluginmenu);

        OptionMenu settingmenu = new OptionMenu();
        settingmenu.title = "Settings";
        settingmenu.resource = R.drawable.settings;
        listOptionMenu.add(settingmenu);

        OptionMenu aboutmenu = new OptionMenu();
        aboutmenu.title = "About Us";
        aboutmenu.resource = R.drawable.aboutus;
        listOptionMenu.add(aboutmenu);

        navigationDrawerAdapter.addAll(listOptionMenu);
        invalidateOptionsMenu();
        // Position 1 maps to the first entry, "App Lock", so the lock fragment is the starting
        // content.
        displayview(1);


        toolbar.setTitle(listOptionMenu.get(0).title);


        leftDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The ad counter is bumped before the new view is shown, so every tap on a drawer
                // row counts, including the header and the row that opens an activity.
                counterdisplay();
                PARAM_VALID_LIST = position;

                // Invalidating after PARAM_VALID_LIST is updated lets onPrepareOptionsMenu hide or
                // restore the settings action for the new row.
                invalidateOptionsMenu();
                displayview(position);

                if (drawerState) {

                    drawerLayout.closeDrawers();
                }
            }
        });

        // Usage access is only checked on Lollipop and later. If the manufacturer and model
        // contain "lg" in any case, the prompt appears only when they also contain "nexus". For
        // example, "LGE Nexus 5" is checked, but "LGE G4" is never prompted. All other devices are
        // prompted whenever access is missing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {


            String model = Build.MANUFACTURER+" "+Build.MODEL;
            String lg = "LG";
            String nexus = "Nexus";

            Log.e("model no", "" + model);

            if(model.toLowerCase().contains(lg.toLowerCase()))
            {
                if(model.toLowerCase().contains(nexus.toLowerCase()))
                {
                    if(!hasUsageAccess(getApplicationContext()))
                    {
                        isPermissionGranted();
                    }
                }
            }
            else
            {
                if(!hasUsageAccess(getApplicationContext()))
                {
                    isPermissionGranted();
                }
            }

        }



        // The first run stores the resource entry names of the default theme and background, which
        // are read back elsewhere by name. Every later creation of this activity shows the
        // download dialog instead.
        if (Utils.getFromUserDefaults(getApplicationContext(), "param_first_time").equals(""))
        {
            Utils.saveToUserDefaults(getApplicationContext(), "param_first_time", "1");
            String id = getResources().getResourceEntryName(R.drawable.round);
            String backgroundid = getResources().getResourceEntryName(R.drawable.background1);

            Utils.saveToUserDefaults(getApplicationContext(), "valid_teme_name", id);
            Utils.saveToUserDefaults(getApplicationContext(), "valid_background_name", backgroundid);

        }
        else
            {
            displayDownloadDialogue();
        }

        relRightDrower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the right drawer's root layout close any open drawer. While the drawers
                // are closed, the tap does nothing.
                if (drawerState) {
                    drawerLayout.closeDrawers();

                }

            }
        });


        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the package chosen from the cached list or from the first item of a fresh
                // fetch. If neither has run yet, the value is still null and the URL ends in
                // "null".
                String url = "https://play.google.com/store/apps/details?id=" + dailyAppPkName;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });


        ivEmial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                Intent email_intent = new Intent(Intent.ACTION_SEND);
                email_intent.setType("text/plain");
                // Restricting the intent to one mail package means the send fails with
                // ActivityNotFoundException when that app is absent. The exception is only logged,
                // so the tap has no visible effect.
                email_intent.setPackage("com.google.android.gm");
                email_intent.putExtra(Intent.EXTRA_TEXT, url);
                email_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@company.example"});
                email_intent.putExtra(Intent.EXTRA_SUBJECT, "download from play store");

                try {
                    startActivity(email_intent);
                } catch (ActivityNotFoundException ex) {
                    Log.e("TAG", "onClick: " + ex);
                }
            }
        });


        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // Targets a single messaging app by package name. Without it, the catch below
                // swallows the failure, as with the email button.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, url);


                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Log.e("TAG", "onClick: " + ex);
                }
            }
        });


        ivRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });


        ivBenner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = "https://play.google.com/store/apps/details?id=" + dailyAppPkName;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });
    }

    /**
     * Subclasses the toggle only to mirror the open and closed state into drawerState. Other
     * handlers trust that flag instead of asking the DrawerLayout.
     */
    private void initDrawer() {

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerState = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerState = true;
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after onCreate has finished makes the toolbar indicator match the drawer state
        // restored from savedInstanceState.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * True from onDrawerOpened until onDrawerClosed for either drawer. It is read by the back
     * button, the drawer clicks and displayview.
     */
    boolean drawerState = false;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem settingsItem = menu.findItem(R.id.action_settings);
        // Value 7 is the "Settings" row, so the action that opens the settings drawer is hidden
        // while the settings fragment is showing. For every other row, the icon and the title
        // "Settings" are set again, which onOptionsItemSelected later matches.
        if (PARAM_VALID_LIST == 7) {
            settingsItem.setVisible(false);
        } else {
            settingsItem.setIcon(R.drawable.ic_drower_right);
            settingsItem.setTitle("Settings");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.action_settings) {
            // The title is compared with the exact string set in onPrepareOptionsMenu. The left
            // drawer is closed first so that only the right drawer ends up open. The item is
            // consumed even when the title differs.
            if (item.getTitle().equals("Settings"))
            {
                if (drawerLayout.isDrawerOpen(mDrawerList_Left))
                {
                    drawerLayout.closeDrawer(mDrawerList_Left);
                }
                drawerLayout.openDrawer(mDrawerList_Right);

            }
            return true;
        } else if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // While any drawer is open, Back only closes it. Otherwise RESULT_OK is set for whichever
        // activity started this one before finishing.
        if (drawerState) {
            drawerLayout.closeDrawers();
        } else
        {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("start service", "true");
        // The service is started each time the screen becomes visible. Repeated start requests
        // reach the same running service rather than creating a second one.
        Intent i = new Intent(MainActivity.this, AppService.class);
        startService(i);


    }

    @TargetApi(Build.VERSION_CODES.M)
    private void Get_CameraAndStorage_Permission() {

        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        // Each ungranted permission goes into permissionsList. Its readable name also goes into
        // permissionsNeeded when addPermission returns false. For example, a camera permission
        // that was never requested is not granted and has no rationale, so it lands in both lists.
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("Camera");
        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write Storage");

        if (permissionsList.size() > 0) {
            // Both branches send the same request. The set asked for is the same whether or not
            // rationale names were collected.
            if (permissionsNeeded.size() > 0) {
                // Need Rationale

                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }


    @Override
    protected void onDestroy() {

        try
        {
            // Schedules the repeating service alarm before the activity is torn down, so the
            // service keeps being triggered after the screen is gone. Any exception is swallowed,
            // so teardown always reaches super.onDestroy.
            MainActivity.startAlaramService(getApplicationContext());
        }
        catch (Exception ep)
        {

        }
        super.onDestroy();
    }


    @TargetApi(11)
    public void displayview(int position) {

        // Position 0 is the list header, so it changes no content but still closes any open
        // drawer.
        if (position != 0) {
            newContent = null;

            switch (position) {
                case 1:
                    newContent = new LockFragment();
                    toolbar.setTitle(listOptionMenu.get(0).title);
                    break;
                case 2:
                    newContent = new ChangePassFragment();
                    toolbar.setTitle(listOptionMenu.get(1).title);
                    break;
                case 3:
                    // The security-question row opens its own activity and marks the source with
                    // the "From" extra. It leaves newContent null, so the current fragment and
                    // toolbar title stay.
                    Intent security = new Intent(MainActivity.this, SecurityQuestionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("From", "SettingActivity");
                    security.putExtras(bundle);
                    startActivity(security);
                    break;
                case 4:
                    newContent = new ChaneThemeFragment();
                    toolbar.setTitle(listOptionMenu.get(3).title);
                    break;
                case 5:
                    newContent = new BackgroundThemeFragment();
                    toolbar.setTitle(listOptionMenu.get(4).title);
                    break;
                case 6:
                    newContent = new PluginFragment();
                    toolbar.setTitle(listOptionMenu.get(5).title);
                    break;
                case 7:
                    newContent = new SettingFragment();
                    toolbar.setTitle(listOptionMenu.get(6).title);
                    break;


                case 8:
                    newContent = new AboutUsFragment();
                    toolbar.setTitle(listOptionMenu.get(7).title);
                    break;


                default:
                    break;
            }

            // replace swaps out whatever fragment was in content_frame, and no back-stack entry is
            // added, so Back does not return to the previous fragment.
            if (newContent != null) {

                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, newContent).commit();

            }

        }
        if (drawerState)
            drawerLayout.closeDrawers();
    }


    public void counterdisplay() {
        GlobalClass.globalvar++;
        Log.e("counter value", "" + GlobalClass.globalvar);

        // GlobalClass.globalvar is a shared static counter, so the count continues across
        // instances of this activity. An ad is requested on the 10th, 20th, 30th tap and so on.
        // Each time a new InterstitialAd is built, and it is shown as soon as it finishes loading.
        if (GlobalClass.globalvar % 10 == 0) {


            interstitialAds = new InterstitialAd(getApplicationContext());
            interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
            interstitialAds.loadAd(new AdRequest.Builder().build());
            interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (interstitialAds.isLoaded()) {
                        interstitialAds.show();

                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });
        }
    }


    /**
     * Same load-and-show sequence as counterdisplay but unconditional. onCreate calls it when its
     * random roll is 4.
     */
    public void firsttimeloadad()
    {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext())
        {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();

                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

    }



    /**
     * Fixes PARAM_VALID_LIST at 1, so the settings action stays visible whatever category is
     * shown. It then routes the id through the same position mapping as a drawer tap.
     */
    public void showCategoryData(int category_id) {
        invalidateOptionsMenu();

        PARAM_VALID_LIST = 1;
        displayview(category_id);
    }

    public void isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (!hasUsageAccess(getApplicationContext()))
            {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivity(intent);
            }

        }
    }

    /**
     * Asks AppOpsManager for the usage-stats op for this app's uid without throwing. Any mode
     * other than MODE_ALLOWED, including the default mode, counts as no access.
     */
    public static boolean hasUsageAccess(Context context) {

        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());

        // Returns true when usage access is allowed. Callers open the settings screen on false.
        return (mode == AppOpsManager.MODE_ALLOWED);
    }


    public static void startAlaramService(Context context) {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent alarmIntent = new Intent(context, AppService.class);
                // Request code 0 and flags 0 make repeated calls resolve to the same
                // PendingIntent, so scheduling again replaces the earlier alarm instead of adding
                // another.
                PENDINGINTENT = PendingIntent.getService(context, 0, alarmIntent, 0);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                int interval = 500;

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());

                // The first trigger is the current time. RTC_WAKEUP wakes the device, and 500 is
                // the requested period in milliseconds. Since KitKat, repeating alarms are inexact
                // and the system may batch or delay them.
                manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, PENDINGINTENT);


            }

        } catch (Exception e) {
        }
    }


    /**
     * Not cancelable, so Back or an outside tap cannot dismiss it and the user must pick a button.
     * DOWNLOAD opens a fixed store listing, and "NO, THANKS" just closes the dialog.
     */
    public void displayDownloadDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Download App lock for android is giving new Fantastic Version from Google Playstore.")
                .setTitle("AppLock - Lock for all apps")
                .setCancelable(false)
                .setPositiveButton("DOWNLOAD", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String url = "https://play.google.com/store/apps/details?id=com.example.applock";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
        builder.setNegativeButton("NO, THANKS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    //region Get Daily App List
    private void GetDailyAppData() {

        // The indeterminate dialog is not cancelable, so the screen stays blocked until the
        // handler's onFinish, onSuccess or onFailure dismisses it.
        pd = ProgressDialog.show(MainActivity.this, "", "Please Wait...", true, false);

        RequestParams params = new RequestParams();

        params.put("group_id", "4");

        Log.e("parameter", "" + params.toString());


        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setURLEncodingEnabled(true);
        // Posts group_id=4 as form parameters with a 60-second timeout. The response handler runs
        // its callbacks on the main thread, which lets it touch the views directly.
        client.post("http://apps.example/api/get_app_list", params, new GetDailyAppDataResponseHandler());
        pd.show();


    }

    /**
     * Parses the app-list response, caches it so later launches take the offline path in onCreate,
     * and fills the banner views. Every exit path dismisses the progress dialog.
     */
    private class GetDailyAppDataResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            pd.show();
            super.onStart();
        }


        @Override
        public void onFinish() {
            super.onFinish();

            pd.dismiss();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The bytes are decoded with the platform default charset before being handed to Gson.
            String res = new String(responseBody);
            Log.e("Option Response-====", "" + res);

            // A JSON error, a null app_data list or an empty list that makes get(0) throw all land
            // in the catch. In those cases nothing is saved and the banner views keep their
            // previous content.
            try {

                Gson gson = new Gson();
                DailyAppInfo appInfo = gson.fromJson(res, DailyAppInfo.class);


                ArrayList<DailyAppInfo.App_data> appArray = new ArrayList<>();
                appArray.addAll(appInfo.getApp_data());

                // The list is saved before it is used, so the next onCreate finds a non-empty
                // stored value and picks a random entry. This fetch itself always shows the first
                // item.
                Utils.SaveDailyApp(getApplicationContext(), appArray);
                dailyAppPkName = appArray.get(0).getApp_package_name();
                tvAppName.setText(appArray.get(0).getApp_name());

                Glide.with(getApplicationContext()).load("http:" + appArray.get(0).getApp_icon()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBenner);


            } catch (Exception e) {
                e.printStackTrace();
            }

            pd.dismiss();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // On any HTTP or network failure the dialog is dismissed and nothing is cached, so the
            // next onCreate tries the fetch again.
            pd.dismiss();
        }
    }
    //endregion
}
