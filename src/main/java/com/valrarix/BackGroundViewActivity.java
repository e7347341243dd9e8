/*
 * Shows one image picked from the grid: the URL and title arrive as intent extras, and the image
 * loads into a square view while the title goes into a text view. Tapping the image or the eye
 * icon may start an interstitial ad load, then opens BackgroundPreviueActivity with the same URL.
 * The back icon returns to the previous screen.
 */
package com.valrarix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.welsatra.secreatelock.R;
import com.welsatra.secreatelock.SquareImageView;
import com.welsatra.secreatelock.ToastAdListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valrarix.extra.CustomTextView;

import java.util.Random;

public  class BackGroundViewActivity extends AppCompatActivity {

    SquareImageView ivBackground;
    ImageView ivEye;
    ImageView ivBack;
    /**
     * getStringExtra returns null when an extra is missing, so these empty defaults hold only
     * until onCreate runs.
     */
    String imgUrl = "";
    String imgTital = "";
    CustomTextView tvtital;
    Context mContext;
    /**
     * Each firsttimeloadad call replaces this with a new instance. The ad listener reads this
     * field when a load finishes, so it sees whichever instance is newest.
     */
    private InterstitialAd interstitialAds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_background_view);
        mContext = this;
        imgUrl = getIntent().getStringExtra("url");
        imgTital = getIntent().getStringExtra("tital");


        // Init must come after setContentView and the extra reads, because it looks up views in
        // this layout and uses imgUrl and imgTital.
        Init();


    }

    private void Init() {
        ivBackground = (SquareImageView) findViewById(R.id.ivbackground);
        ivEye = (ImageView) findViewById(R.id.iv_eye);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvtital = (CustomTextView) findViewById(R.id.tv_bg_name);

        tvtital.setText(imgTital);

        // Glide loads a half-resolution thumbnail first and cross-fades to the full image.
        // DiskCacheStrategy.ALL keeps both the source and the resized result on disk, so reopening
        // the same URL can skip the network.
        Glide.with(mContext).load(imgUrl).thumbnail(0.5f).crossFade().
                diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBackground);


        ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show an interstitial on roughly two out of three clicks
                if (new Random().nextInt(3) != 2) {
                    firsttimeloadad();
                }

                // The preview starts right after the ad request, without waiting for it to load;
                // only the url is passed on, not the title.
                Intent intentPreview =
                        new Intent(getApplicationContext(), BackgroundPreviueActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", imgUrl);
                intentPreview.putExtras(bundle);
                startActivity(intentPreview);
            }
        });

        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same draw as the image click: nextInt(3) yields 0, 1 or 2, and only 2 skips the
                // ad.
                if (new Random().nextInt(3) != 2) {
                    firsttimeloadad();
                }


                Intent intentPreview =
                        new Intent(getApplicationContext(), BackgroundPreviueActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", imgUrl);
                intentPreview.putExtras(bundle);
                startActivity(intentPreview);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    public void firsttimeloadad() {
        // Each call builds a new ad object with the application context and an ad unit id taken
        // from resources.
        interstitialAds = new InterstitialAd(this.getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
        // A loaded ad is shown at once. ToastAdListener's own handling runs first through the
        // super calls, and a failed load gets only that handling.
        interstitialAds.setAdListener(new ToastAdListener(this.getApplicationContext()) {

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
