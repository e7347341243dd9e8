/*
 * Lets the user set a new four-character PIN by typing it twice. done() checks the fields in a
 * fixed order, confirmation field first, and stops at the first problem with a toast or a field
 * error. Only when both entries are four characters long and equal does it save the PIN under both
 * "valid_password" and "pin". It then clears the fields, hides the keyboard, switches the host
 * MainActivity to category 1, and shows a rating prompt.
 */
package com.welsatra.secreatelock;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.RatingDialogue;
import com.cytenia.utils.Utils;
import com.valrarix.extra.CustomEditText;
import com.valrarix.extra.CustomTextView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChangePassFragment extends Fragment {
	CustomEditText newpass,confirmpass;
	CustomTextView ivNext;
	CustomTextView tvforgotpass;

	String url="http://lockapp.example/email/index.php/email/send_email/";
	AlertMessages message;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View view=inflater.inflate(R.layout.fragment_changepass, container,false);
		init(view);
		return view;
	}
	public void init(View view)
	{
		message=new AlertMessages(getActivity());
		
		confirmpass=(CustomEditText) view.findViewById(R.id.confirmpass);
		newpass=(CustomEditText) view.findViewById(R.id.newpass);
		ivNext=(CustomTextView) view.findViewById(R.id.ivNext);
		ivNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
	}
	
	
	public void done() {
		Log.e("list position","done");
		// Emptiness is tested before length, so an empty field gets the toast rather than the
		// four-digit error.
		if(confirmpass.getText().toString().equals(""))
		{
			Toast.makeText(getActivity(),"Please enter confirm password ",Toast.LENGTH_LONG).show();
		}
		else if(confirmpass.getText().toString().length()!=4)
		{
			confirmpass.setError("Enter 4 Digit Password");
		}
		else if(newpass.getText().toString().equals(""))
		{
			Toast.makeText(getActivity(),"Please enter new Password ",Toast.LENGTH_LONG).show();
		}
		else if(newpass.getText().toString().length()!=4)
		{
			newpass.setError("Enter 4 Digit Password");
		}
		 else if(confirmpass.getText().toString().equals((newpass.getText().toString())))
		 {
			 // The same value is written under two keys, so readers of either key see the new PIN.
			 Utils.saveToUserDefaults(getActivity(), "valid_password", newpass.getText().toString());
			 Utils.saveToUserDefaults(getActivity(), "pin", newpass.getText().toString());
		confirmpass.setText("");
		newpass.setText("");
		Toast.makeText(getActivity(),"Sucessfully Changed Password",Toast.LENGTH_LONG).show();
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is dismissed after the fields are cleared, using the new-PIN field's window
		// token.
		imm.hideSoftInputFromWindow(newpass.getWindowToken(), 0);
		// The cast requires this fragment to be hosted by MainActivity; in any other activity it
		// throws ClassCastException.
		MainActivity act=(MainActivity)getActivity();
		act.showCategoryData(1);
		RatingDialogue ratingDialogue = new RatingDialogue(getActivity());
		ratingDialogue.displayRatingDialogue();
		 }
		 else if(!confirmpass.getText().toString().equals((newpass.getText().toString())))
			 {
			 Toast.makeText(getActivity(),"password do not match",Toast.LENGTH_LONG).show();
			 }
		
	}
}
