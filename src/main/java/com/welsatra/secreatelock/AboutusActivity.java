/*
 * Shows the about-us layout as its own screen, makes its header row visible, and closes the
 * activity when the back image is tapped.
 */
package com.welsatra.secreatelock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AboutusActivity extends Activity {
	ImageView backbtn;
	RelativeLayout lout_header;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_aboutus);
		init();
	}
	
	public void init()
	{
		backbtn=(ImageView) findViewById(R.id.backbtn);
		lout_header=(RelativeLayout) findViewById(R.id.lout_header);
		// The header row is made visible in code, so it shows here whatever visibility the layout
		// itself declares.
		lout_header.setVisibility(View.VISIBLE);
		
		backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
}
