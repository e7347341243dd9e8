/*
 * Asks the user to choose a security question from a resource array and type an answer, with
 * behavior chosen by the "From" intent extra. Coming from "ConfimActivity", Next stores the PIN
 * passed in the intent, the question and the answer, starts RecomandAppActivity and finishes with
 * OK. Coming from "SettingActivity", the saved pair is shown first, then Next stores the new pair,
 * sets OK and shows a rating dialog. An interstitial ad is requested on about two of every three
 * launches.
 */
package com.valrarix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.welsatra.secreatelock.R;
import com.welsatra.secreatelock.ToastAdListener;
import com.cytenia.utils.RatingDialogue;
import com.cytenia.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valrarix.extra.CustomEditText;
import com.valrarix.extra.CustomTextView;

import java.util.Random;

public class SecurityQuestionActivity extends Activity {

    ImageView ivNext,ivBack;

    CustomEditText etAnswer;

    LinearLayout linOldData,linSecurityView;

    CustomTextView tvOldQuestion,tvOldAnswer,tvInfo;

    Spinner spinnerQuestionList;

    /**
     * Loaded in firsttimeloadad and shown as soon as loading succeeds.
     */
    private InterstitialAd interstitialAds;

    /**
     * Set only by the spinner listener; Android reports the spinner's initial selection, so it
     * normally holds the first question even if the user never changes it.
     */
    String questionValue;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_queation);

        mContext = this;

        // The "From" extra is required here and is read again in the Next handler.
        String from = getIntent().getExtras().getString("From");

        linSecurityView = (LinearLayout) findViewById(R.id.lin_view1);
        linOldData = (LinearLayout) findViewById(R.id.lin_olddata);
        tvOldQuestion = (CustomTextView) findViewById(R.id.tv_old_question);
        tvOldAnswer = (CustomTextView) findViewById(R.id.tv_old_ans);
        tvInfo = (CustomTextView) findViewById(R.id.tv_info_text);

        // nextInt(3) yields 0, 1 or 2; the ad is requested for 0 and 1 only, so on about two
        // launches in three.
        int random = new Random().nextInt(3) ;
        if(random!=2){
            firsttimeloadad();
        }
        if (from.equalsIgnoreCase("SettingActivity"))
        {

            linOldData.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.GONE);

            // Shows the previously saved pair so the user can see what is being replaced.
            String oldans = Utils.getFromUserDefaults(this,"security_answer");
            String oldQue = Utils.getFromUserDefaults(this,"security_question");

            tvOldQuestion.setText(oldQue);
            tvOldAnswer.setText(oldans);

        }
        else
        {
            linOldData.setVisibility(View.GONE);
        }

        ivNext = (ImageView) findViewById(R.id.ivNext);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etAnswer = (CustomEditText) findViewById(R.id.et_answer);
        spinnerQuestionList = (Spinner) findViewById(R.id.spinner_question);


        linSecurityView.setVisibility(View.VISIBLE);

        // Declared final so the spinner listener can index it by position.
        final String[] stringQuestionList = getResources().getStringArray(R.array.array_question);

        // Application of the Array to the Spinner
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext,R.layout.spinner_item, stringQuestionList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerQuestionList.setAdapter(spinnerArrayAdapter);

        // Spinner click listener
        spinnerQuestionList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                questionValue = stringQuestionList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty answer is rejected with a toast; the question itself is never checked.
                if(!etAnswer.getText().toString().isEmpty()){

                    final String from = getIntent().getExtras().getString("From");
                    if (from.equalsIgnoreCase("ConfimActivity")){
                        // The same PIN from the intent is stored under both "pin" and
                        // "valid_password".
                        Utils.saveToUserDefaults(SecurityQuestionActivity.this, "pin", getIntent().getExtras().getString("Pin"));
                        Utils.saveToUserDefaults(SecurityQuestionActivity.this, "valid_password", getIntent().getExtras().getString("Pin"));

                        Utils.saveToUserDefaults(SecurityQuestionActivity.this, "security_answer", etAnswer.getText().toString());
                        Utils.saveToUserDefaults(SecurityQuestionActivity.this, "security_question", questionValue);

                        Intent i = new Intent(SecurityQuestionActivity.this,RecomandAppActivity.class);
                        startActivityForResult(i,1);

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // For any "From" value other than these two, Next does nothing beyond the
                        // empty-answer check.
                        if (from.equalsIgnoreCase("SettingActivity")) {
                            Utils.saveToUserDefaults(SecurityQuestionActivity.this, "security_answer", etAnswer.getText().toString());
                            Utils.saveToUserDefaults(SecurityQuestionActivity.this, "security_question", questionValue);

                            // This branch sets OK but does not finish the activity; the rating
                            // dialog is shown over it.
                            setResult(RESULT_OK);

                            RatingDialogue ratingDialogue = new RatingDialogue(SecurityQuestionActivity.this);
                            ratingDialogue.displayRatingDialogue();
                        }
                    }
                } else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.msg_answer),Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /** On Activity Result */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes an OK from the child started with request code 1 back to this screen's caller and
        // closes.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /** Interstitial Ad call in first time */
    public void firsttimeloadad() {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adsRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adsRequest);

        // onAdLoaded shows the interstitial immediately, after first checking isLoaded so show is
        // called only on a loaded ad.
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
