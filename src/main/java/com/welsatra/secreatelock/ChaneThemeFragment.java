/*
 * Shows the four theme shapes in a grid. After the user confirms a choice in a dialog, it saves
 * the chosen position and the drawable's resource name to user defaults. It then resets the grid's
 * adapter so the grid redraws, and shows a rating prompt. Each time the view is created, there is
 * also a one-in-four chance of showing an Appnext bubble ad.
 */
package com.welsatra.secreatelock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.appnext.appnextsdk.Appnext;
import com.cytenia.adapter.ThemeListAdapter;
import com.cytenia.utils.RatingDialogue;
import com.cytenia.utils.Utils;

import java.util.Random;

public class ChaneThemeFragment extends Fragment {
	GridView backgrid;
	ThemeListAdapter themeListAdapter;
	/**
	 * The clicked grid position indexes this array, and that same index is what gets saved, so
	 * reordering the entries changes which drawable a saved position stands for.
	 */
	int[] Imageid={R.drawable.round,R.drawable.star,R.drawable.heart,R.drawable.square};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View view=inflater.inflate(R.layout.fragment_changetheme, container,false);
		
		
		
		Random rand = new Random();
		// nextInt(4) yields 0 to 3, so matching only 2 shows the bubble on about one view creation
		// in four.
		int  n = rand.nextInt(4);
		if(n==2)
		{
			Appnext ap = new Appnext(getActivity());
			ap.setAppID(getString(R.string.appnext_id));
			ap.showBubble();
		}
		
		init(view);
		return view;
		
	}
	public void init(View view)
	{
		
		themeListAdapter=new ThemeListAdapter(getActivity(), Imageid);
		backgrid=(GridView) view.findViewById(R.id.themegrid);
		backgrid.setAdapter(themeListAdapter);
		backgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,  final int position, long id) 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// Because the dialog is not cancelable, it closes only through Yes or No, not
				// through the back key or an outside tap.
				builder.setMessage("Are you sure!! Do you want to change theme??")
				       .setCancelable(false)
				       .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
				           public void onClick(DialogInterface dialog, int id){
				        	   // The position is stored under two keys, and the drawable's entry
				        	   // name goes under a third; for example, position 1 maps to
				        	   // R.drawable.star and saves "star".
				        	   Utils.saveToUserDefaults1(getActivity(), "valid_teme", position);
				        	   Utils.saveToUserDefaults1(getActivity(), "param_valid_doneimagetheme", position);
				   				Utils.saveToUserDefaults(getActivity(),
				   						"valid_teme_name",getResources().getResourceEntryName(Imageid[position]));
				   				// Setting the same adapter again makes the grid rebuild its cells
				   				// after the new theme is saved.
				   				backgrid.setAdapter(themeListAdapter);
				   				RatingDialogue ratingDialogue = new RatingDialogue(getActivity());
				   				ratingDialogue.displayRatingDialogue();
				           }
				       });
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int which) {
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

}
