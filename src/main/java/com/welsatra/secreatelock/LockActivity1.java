package com.welsatra.secreatelock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

 /**
  * Only the base onCreate runs and no layout is set, so every view field here stays null.
  */
 public class LockActivity1 extends Activity {

	 String packagename;
	 	 
	 LinearLayout layBack,laySeven,laySix,layFour,layThree,layTwo,layFifth,layNine,layEight,layZero,layClear,layOne;
	 TextView tvOne,tvSecond,tvThird,tvFour;
	 ImageView ivAppIcon;
	 
	 /**
	  * Starts as the empty string rather than null, so appending to it needs no null check.
	  */
	 String pin="";
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
