/*
 * Shows a switch bound to the stored sound flag and writes the flag back, committed at once, on
 * every toggle. Because an unset key reads as 0, the sound counts as on until the user turns it
 * off, which stores 1.
 */
package com.welsatra.secreatelock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.cytenia.utils.Utils;

/**
 * The lock sound switch: "param_valid_sound" is 0 while the sound is on, 1 while it is off.
 */
public class SettingFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting, container, false);
		Switch swLockSound = (Switch) view.findViewById(R.id.sw_lock_sound);
		swLockSound.setChecked(Utils.getFromUserDefaults1(getActivity(), "param_valid_sound") == 0);
		swLockSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Utils.saveToUserDefaults1(getActivity(), "param_valid_sound", isChecked ? 0 : 1);
			}
		});
		return view;
	}
}
