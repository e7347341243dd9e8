/*
 * Shows four theme preview pages in a swipeable pager with a dot indicator, and on an apply tap
 * saves the image at imgUrl as the stored background. onCreate reads the image URL from the
 * launching intent, sometimes loads an interstitial ad, wires the views in Init, then tries to
 * create a folder named after the app on external storage. The apply tap starts DownloadTaskImage,
 * which fetches the bytes off the UI thread and stores the image as a string under "bg_bitmap". It
 * then reports success on the UI thread. imgUrl and fragmentManager are static, so later instances
 * see the values the last instance left.
 */
package com.valrarix;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.welsatra.secreatelock.ConnectionDetector;
import com.welsatra.secreatelock.R;
import com.welsatra.secreatelock.ToastAdListener;
import com.cytenia.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valrarix.extra.DefaultIndicatorController;
import com.valrarix.extra.IndicatorController;
import com.valrarix.fragments.ThemePreviewFragment1;
import com.valrarix.fragments.ThemePreviewFragment2;
import com.valrarix.fragments.ThemePreviewFragment3;
import com.valrarix.fragments.ThemePreviewFragment4;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Random;

public class BackgroundPreviueActivity extends AppCompatActivity {
    public static String cityName ="";
    Toolbar mToolbar;
    FrameLayout indicatorContainer;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private InterstitialAd interstitialAds;
    /**
     * Index of the page last selected in the pager, kept in step by onPageSelected.
     */
    int themeNo = 0;
    /**
     * Static, so the URL from one launch stays in place for the next launch that brings no extras.
     */
    public static String imgUrl = "https://c1.staticflickr.com/3/2947/15252280199_10c0bab768_q.jpg";
    ImageView ivApply,ivBack;
    public static FragmentManager fragmentManager ;
    /**
     * Builds a dialog whose OK button opens the system location settings for a result with request
     * code 589. That result comes back through onActivityResult, and Cancel only closes the
     * dialog.
     */
    public static void displayPromptForEnablingGPS(final Activity activity)
    {
        final android.app.AlertDialog.Builder builder =  new android.app.AlertDialog.Builder(activity);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Do you want open GPS setting?";

        builder.setMessage(message)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface d, int id) {
                                activity.startActivityForResult(new Intent(action), 589);
                                d.dismiss();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface d, int id) {
                                d.cancel();
                            }
                        });
        builder.create().show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // setContentView must run before Init, because Init looks up the pager, buttons and
        // indicator container in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_preview);
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
           // getString yields null when the extras lack "url", and that null then replaces the
           // previous URL.
           imgUrl = extras.getString("url");
        }
        Random r = new Random();
        // nextInt(3) gives 0, 1 or 2, and only 2 skips the ad, so about two launches in three load
        // one.
        int randomNo = r.nextInt(3);
        if (randomNo != 2)
        {
            firsttimeloadad();
        }
        Init();
        MakeDir();
    }
    /**
     * Downloads on a worker thread and buffers the whole response in memory before decoding. It
     * returns the saved image, or null when the download failed.
     */
    private class DownloadTaskImage extends AsyncTask<String, Integer, String>
    {
        private Context context;

        public DownloadTaskImage(Context context)
        {
            this.context = context;
        }
        // Do the long-running work in here
        protected String doInBackground(String... sUrl)
        {
            // Both streams start as null so the finally block can close whichever ones were
            // opened; closeStream skips nulls.
            InputStream in = null;
            BufferedOutputStream out = null;
            try
            {
                in = new BufferedInputStream(new URL(sUrl[0]).openStream(), IO_BUFFER_SIZE);

                final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
                copy(in, out);
                // The buffered stream can still hold up to IO_BUFFER_SIZE bytes that have not
                // reached dataStream, so without this flush toByteArray could return a truncated
                // image.
                out.flush();
                final byte[] data = dataStream.toByteArray();
                // decodeByteArray returns null when the bytes are not a decodable image, and then
                // nothing is saved.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null)
                {
                    return null;
                }
                // The string form is both saved and returned, so onPostExecute gets a non-null
                // result only when the save step was reached.
                String bitmapString = Utils.BitMapToString(bitmap);
                Utils.saveToUserDefaults(getApplicationContext(), "bg_bitmap", bitmapString);
                return bitmapString;
            }
            catch (IOException e)
            {
                // After logging, control falls through to the final return null, so onPostExecute
                // shows no toast.
                Log.e("TAG", "Could not load Bitmap from: " + sUrl[0]);
            }
            finally
            {
                closeStream(in);
                // Closing out also closes the ByteArrayOutputStream beneath it, which has no
                // effect on the bytes already copied out.
                closeStream(out);
            }
            return null;
        }
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        protected void onProgressUpdate(Integer... progress)
        {
            super.onProgressUpdate(progress);
        }
        /**
         * Runs on the UI thread after every download attempt. Only a saved image (a non-null
         * result) shows the toast.
         */
        protected void onPostExecute(String result)
        {
            if (result != null)
            {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.apply_theme), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Serves a fixed set of four preview fragments, one per pager position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter
    {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int pos) {
            Fragment f;
            Log.e("TAG", "getItem: " + pos);
            switch (pos)
            {
                case 0:
                    f = ThemePreviewFragment1.newInstance("ThemePreviewFragment1, Instance 1");
                    break;
                case 1:
                    f = ThemePreviewFragment2.newInstance("ThemePreviewFragment2, Instance 2");
                    break;
                case 2:
                    f = ThemePreviewFragment3.newInstance("ThemePreviewFragment3, Instance 3");
                    break;
                case 3:
                    f = ThemePreviewFragment4.newInstance("ThemePreviewFragment3, Instance 4");
                    break;
                // Reached only for positions outside 0 to 3, which a count of 4 does not produce.
                default:
                    f = ThemePreviewFragment2.newInstance("ThemePreviewFragment3, Default");
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            // Must agree with slidesNumber, which sets the number of indicator dots in Init.
            return 4;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent)
    {
        // Only passes the result on, so returning from the settings screen opened with code 589
        // triggers nothing in this class.
        super.onActivityResult(requestCode, responseCode, intent);
    }
    /**
     * Created in Init only if still null, so a controller assigned before Init runs is kept.
     */
    protected IndicatorController mController;
    ViewPager pager;
    protected int slidesNumber;
    private void Init() {
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        fragmentManager = getSupportFragmentManager();
        pager = (ViewPager) findViewById(R.id.viewPager);
        ivApply = (ImageView) findViewById(R.id.iv_apply);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        indicatorContainer = (FrameLayout)findViewById(R.id.indicator_container);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 4 is more than the three neighbours any page can have, so all four preview
        // fragments stay alive while swiping.
        pager.setOffscreenPageLimit(4);
        slidesNumber = 4;
        if(mController == null)
        {
            mController = new DefaultIndicatorController();
        }
        // The indicator is added only when the layout has the container; its view must be attached
        // before initialize sets up the 4 dots.
        if(indicatorContainer != null)
        {
            indicatorContainer.addView(mController.newInstance(this));
            mController.initialize(slidesNumber);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            { }
            @Override
            public void onPageSelected(int position)
            {
                themeNo = position;
                // Moves the highlighted dot to match the page, for example to the third dot when
                // position is 2.
                mController.selectPosition(position);
            }
            @Override
            public void onPageScrollStateChanged(int state)
            { }
        });
        ivApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Each tap starts a new task, so repeated taps download and save the image again.
                DownloadTaskImage downloadTask = new DownloadTaskImage(getApplicationContext());
                downloadTask.execute(imgUrl);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    /**
     * 4096 bytes, used as the buffer size of both buffered streams and as the chunk size in copy.
     */
    private static final int IO_BUFFER_SIZE = 4 * 1024;

    /**
     * Close failures are logged, not thrown, so a failure closing the input in the finally block
     * does not stop the output from being closed.
     */
    private static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Log.e("TAG", "Could not close stream", e);
            }
        }
    }
    /**
     * Moves up to 4096 bytes per pass until read returns -1. It neither flushes nor closes either
     * stream, which is left to the caller.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {

        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }
    private void MakeDir() {
        // mkdir creates only this last folder, so it returns false when the folder already exists,
        // when the parent is missing or when creation is refused.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        try{
            boolean isCreate = file.mkdir();
            if (isCreate)
            {
                System.out.println("Directory created");
            }
            else
            {
                System.out.println("Directory is not created");
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }
    public void firsttimeloadad()
    {
        // Shows the ad as soon as it has loaded, with no user action; the ad unit id comes from
        // the string resources.
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext())
        {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // isLoaded is checked again before show, so show runs only for an ad that is
                // ready.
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
