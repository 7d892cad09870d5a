/*
 * Presents a sticker picker: a strip of 13 group tabs above a grid that shows the drawable ids of
 * the selected group. Tapping a tab records the group number in stickerGroupNumber, gives the grid
 * a new GridAdapter for that group's array and leaves only that tab's marker visible. Tapping a
 * grid cell uses stickerGroupNumber and the cell position to look up a drawable id, reports it
 * through StickerGridClickListner.stickerOnClick and removes the fragment. Pressing Back reports
 * stickerOnCancel and removes the fragment instead. The host should call
 * setOnStickerGridClickListner before the user interacts, because events that arrive while no
 * listener is set only close the picker.
 */
package com.torravia.watermark;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class StickerFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Runs on every resume, so the key listener is installed again each time the fragment comes
	 * back to the foreground. getView() returns the root built in onCreateView, so this relies on
	 * that method having returned a non-null view.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		
		// A view only receives key events while it has focus, so the root is made focusable in
		// touch mode and given focus before the listener is attached.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// The down half of each key press falls through to the final return false, so only
				// the release of Back triggers a cancel, and it does so once per press.
				if (event.getAction() == KeyEvent.ACTION_UP)
				{
					if (keyCode == KeyEvent.KEYCODE_BACK)
					{
						Log.i("Fragment...", "back press");
						// The cancel is reported before the removal is committed. With no listener
						// set, the picker still closes without notifying anyone.
						if (listner != null) listner.stickerOnCancel();
						// The fragment removes itself through the activity's fragment manager.
						// commit() schedules the transaction rather than running it immediately,
						// so the fragment is gone only after the manager processes it.
						getActivity().getFragmentManager().beginTransaction().remove(StickerFragment.this).commit();
						
						// Returning true consumes the Back release, so this view does not pass it
						// on for further handling.
						return true;
					}
					// Key releases other than Back are not consumed and continue to their normal
					// handling.
					return false;
				}
				return false;
			}
		});
	}
	
	
	// sticker view...
	
	private GridView stickerGridView;
	
	/**
	 * Each array fixes both the order of cells in the grid and the index lookup in the item-click
	 * handler, because that handler reads array[pos]. Reordering, inserting or removing an entry
	 * therefore changes which sticker a given cell returns. This first group is the one shown when
	 * the view is created.
	 */
	private int[] stickerGroup1 = {
	R.drawable.birthday01, R.drawable.birthday02, R.drawable.birthday03, R.drawable.birthday04, R.drawable.birthday05,
	R.drawable.birthday06,  R.drawable.birthday08, R.drawable.birthday09, R.drawable.birthday10, R.drawable.birthday11,
	R.drawable.birthday12, R.drawable.birthday13, R.drawable.birthday14, R.drawable.birthday15, R.drawable.birthday16,
	};
	
	private int[] stickerGroup2 = {
	R.drawable.doodle01, R.drawable.doodle02, R.drawable.doodle03, R.drawable.doodle04, R.drawable.doodle05, R.drawable.doodle06,
	R.drawable.doodle07, R.drawable.doodle08, R.drawable.doodle09, R.drawable.doodle10, R.drawable.doodle11, R.drawable.doodle12,
	R.drawable.doodle13, R.drawable.doodle14, R.drawable.doodle15, R.drawable.doodle16, R.drawable.doodle17, R.drawable.doodle18,
	R.drawable.doodle19, R.drawable.doodle20, R.drawable.doodle21, R.drawable.doodle22,
	};
	
	private int[] stickerGroup3 = {
	R.drawable.emotion01, R.drawable.emotion02, R.drawable.emotion03, R.drawable.emotion04, R.drawable.emotion05, R.drawable.emotion06,
	R.drawable.emotion07, R.drawable.emotion08, R.drawable.emotion09, R.drawable.emotion10, R.drawable.emotion11, R.drawable.emotion12,
	R.drawable.emotion13, R.drawable.emotion14, R.drawable.emotion15, R.drawable.emotion16, R.drawable.emotion17, R.drawable.emotion18,
	R.drawable.emotion19, R.drawable.emotion20, R.drawable.emotion21, R.drawable.emotion22,
	};
	
	private int[] stickerGroup4 = {
	R.drawable.love01, R.drawable.love02, R.drawable.love03, R.drawable.love04, R.drawable.love05, R.drawable.love06, R.drawable.love07,
	R.drawable.love08, R.drawable.love09, R.drawable.love10, R.drawable.love11, R.drawable.love12, R.drawable.love13, R.drawable.love14,
	R.drawable.love15, R.drawable.love16, R.drawable.love17, R.drawable.love18,
	};
	
	private int[] stickerGroup5 = {
	R.drawable.text_sticker01, R.drawable.text_sticker02, R.drawable.text_sticker03, R.drawable.text_sticker04, R.drawable.text_sticker05, R.drawable.text_sticker06,
	R.drawable.text_sticker07, R.drawable.text_sticker08, R.drawable.text_sticker09, R.drawable.text_sticker10, R.drawable.text_sticker11, R.drawable.text_sticker12,
	R.drawable.text_sticker13, R.drawable.text_sticker14, R.drawable.text_sticker15, R.drawable.text_sticker16, R.drawable.text_sticker17, R.drawable.text_sticker18,
	R.drawable.text_sticker19, R.drawable.text_sticker20, R.drawable.text_sticker21, R.drawable.text_sticker22,
	};
	
	private int[] stickerGroup6 = {
			R.drawable.wedding01, R.drawable.wedding02, R.drawable.wedding03, R.drawable.wedding04, R.drawable.wedding05, R.drawable.wedding06, 
			R.drawable.wedding07, R.drawable.wedding08, R.drawable.wedding09, R.drawable.wedding10, R.drawable.wedding11, R.drawable.wedding12, 
			R.drawable.wedding13, R.drawable.wedding14, R.drawable.wedding15, R.drawable.wedding16, R.drawable.wedding17, R.drawable.wedding18, 
			R.drawable.wedding19, R.drawable.wedding20, R.drawable.wedding21, R.drawable.wedding22, 
			};
	
	/**
	 * Group 7 holds 23 entries, so valid positions are 0 to 22 while it is selected.
	 */
	private int[] stickerGroup7 = {
			R.drawable.snap1_1, R.drawable.snap1_2, R.drawable.snap1_3, R.drawable.snap1_4, R.drawable.snap1_5, R.drawable.snap1_6, R.drawable.snap1_7, R.drawable.snap1_8, R.drawable.snap1_9, R.drawable.snap1_10, R.drawable.snap1_11, R.drawable.snap1_12, R.drawable.snap1_13, R.drawable.snap1_14, R.drawable.snap1_15, R.drawable.snap1_16, R.drawable.snap1_17, R.drawable.snap1_18, R.drawable.snap1_19, R.drawable.snap1_20, R.drawable.snap1_21, R.drawable.snap1_22, R.drawable.snap1_23, 

			};
	
	private int[] stickerGroup8 = {
			R.drawable.snap2_1, R.drawable.snap2_2,    R.drawable.snap2_3, R.drawable.snap2_4,    R.drawable.snap2_6, R.drawable.snap2_7, R.drawable.snap2_8, R.drawable.snap2_9,  
			R.drawable.snap2_10,    R.drawable.snap2_11,  R.drawable.snap2_12,    R.drawable.snap2_13,    R.drawable.snap2_14,   R.drawable.snap2_15, R.drawable.snap2_16, 
			R.drawable.snap2_17,   R.drawable.snap2_18,   R.drawable.snap2_19,    R.drawable.snap2_20, R.drawable.snap2_21,    R.drawable.snap2_22,    R.drawable.snap2_23,  
			R.drawable.snap2_24,  R.drawable.snap2_25,   R.drawable.snap2_26,    

			};
	/**
	 * Group 9 has 10 entries, which makes it one of the shortest arrays along with group 10 (7
	 * entries) and group 12 (8 entries).
	 */
	private int[] stickerGroup9 = {
			R.drawable.crown1, R.drawable.crown2, R.drawable.crown3, R.drawable.crown5, R.drawable.crown6, R.drawable.crown7, R.drawable.crown8, R.drawable.crown9,R.drawable.crown10, R.drawable.crown11, 

			};
	private int[] stickerGroup10 = {
			R.drawable.nacklace1, R.drawable.nacklace2, R.drawable.nacklace3, R.drawable.nacklace4, R.drawable.nacklace5, R.drawable.nacklace6, R.drawable.nacklace7, 

			};
	private int[] stickerGroup11 = {
			R.drawable.eye1, R.drawable.eye2, R.drawable.eye3, R.drawable.eye4, R.drawable.eye5, R.drawable.eye6,
			R.drawable.eye7, R.drawable.eye8, R.drawable.eye9, R.drawable.eye10, R.drawable.eye11,
			R.drawable.eye12, R.drawable.eye13,
			R.drawable.eye14, R.drawable.eye15, R.drawable.eye16, R.drawable.eye17, R.drawable.eye18,
			R.drawable.eye19, R.drawable.eye20, R.drawable.eye21, R.drawable.eye22, R.drawable.eye23,
			R.drawable.eye24, R.drawable.eye25,
			 

			};
	private int[] stickerGroup12 = {
			R.drawable.glass1, R.drawable.glass2, R.drawable.glass3, R.drawable.glass4, R.drawable.glass5,
			R.drawable.glass6, R.drawable.glass7, R.drawable.glass8,
			 

			};
	private int[] stickerGroup13 = {
			R.drawable.mask1, R.drawable.mask2, R.drawable.mask3, R.drawable.mask4, R.drawable.mask5, R.drawable.mask6, R.drawable.mask7, 
			R.drawable.mask8, R.drawable.mask9, R.drawable.mask10, R.drawable.mask11, R.drawable.mask12, R.drawable.mask13
			

			};
	
	/**
	 * Tab views looked up in onCreateView. Each one is registered with this fragment as its click
	 * listener, and onClick tells them apart by view id, not by field.
	 */
	private ImageView imgViewStickerGroup1;
	private ImageView imgViewStickerGroup2;
	private ImageView imgViewStickerGroup3;
	private ImageView imgViewStickerGroup4;
	private ImageView imgViewStickerGroup5;
	private ImageView imgViewStickerGroup6;
	private ImageView imgViewStickerGroup7;
	private ImageView imgViewStickerGroup8;
	private ImageView imgViewStickerGroup9;
	private ImageView imgViewStickerGroup10;
	private ImageView imgViewStickerGroup11;
	private ImageView imgViewStickerGroup12;
	private ImageView imgViewStickerGroup13;
	
	/**
	 * Selection markers. After onCreateView and after every handled onClick case, exactly one of
	 * these is VISIBLE and the rest are GONE.
	 */
	private View marker1;
	private View marker2;
	private View marker3;
	private View marker4;
	private View marker5;
	private View marker6;
	private View marker7;
	private View marker8;
	private View marker9;
	private View marker10;
	private View marker11;
	private View marker12;
	private View marker13;
	/**
	 * Number of the group that is currently shown, from 1 to 13. It starts at 1 to match the
	 * group-1 adapter and marker1 that onCreateView sets up. Only onClick changes it, and the
	 * grid's item-click handler reads it to choose which array to index.
	 */
	private int stickerGroupNumber = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment manager attaches the view that this method
		// returns to the container itself.
		View rootView = inflater.inflate(R.layout.sticker_fragment_layout, container, false);
		
		stickerGridView = (GridView) rootView.findViewById(R.id.stickerGridView);
		// The grid opens on group 1, which matches the initial value of stickerGroupNumber.
		// Without that match, the first cell tap would read from a different array than the one on
		// screen.
		stickerGridView.setAdapter(new GridAdapter(stickerGroup1, getActivity()));
		
		imgViewStickerGroup1 = (ImageView) rootView.findViewById(R.id.stickerGroup1);
		imgViewStickerGroup2 = (ImageView) rootView.findViewById(R.id.stickerGroup2);
		imgViewStickerGroup3 = (ImageView) rootView.findViewById(R.id.stickerGroup3);
		imgViewStickerGroup4 = (ImageView) rootView.findViewById(R.id.stickerGroup4);
		imgViewStickerGroup5 = (ImageView) rootView.findViewById(R.id.stickerGroup5);
		imgViewStickerGroup6 = (ImageView) rootView.findViewById(R.id.stickerGroup6);
		imgViewStickerGroup7 = (ImageView) rootView.findViewById(R.id.stickerGroup7);
		imgViewStickerGroup8 = (ImageView) rootView.findViewById(R.id.stickerGroup8);
		imgViewStickerGroup9 = (ImageView) rootView.findViewById(R.id.stickerGroup9);
		imgViewStickerGroup10 = (ImageView) rootView.findViewById(R.id.stickerGroup10);
		imgViewStickerGroup11 = (ImageView) rootView.findViewById(R.id.stickerGroup11);
		imgViewStickerGroup12 = (ImageView) rootView.findViewById(R.id.stickerGroup12);
		imgViewStickerGroup13 = (ImageView) rootView.findViewById(R.id.stickerGroup13);
		
		
		// All thirteen tabs share the single onClick below. A new tab needs both a listener
		// registration here and a case there.
		imgViewStickerGroup1.setOnClickListener(this);
		imgViewStickerGroup2.setOnClickListener(this);
		imgViewStickerGroup3.setOnClickListener(this);
		imgViewStickerGroup4.setOnClickListener(this);
		imgViewStickerGroup5.setOnClickListener(this);
		imgViewStickerGroup6.setOnClickListener(this);
		imgViewStickerGroup7.setOnClickListener(this);
		imgViewStickerGroup8.setOnClickListener(this);
		imgViewStickerGroup9.setOnClickListener(this);
		imgViewStickerGroup10.setOnClickListener(this);
		imgViewStickerGroup11.setOnClickListener(this);
		imgViewStickerGroup12.setOnClickListener(this);
		imgViewStickerGroup13.setOnClickListener(this);
		
		
		// Maps a tapped cell back to a drawable id. pos is the adapter position and is used
		// directly as an index into the array of the active group, so the adapter's positions must
		// follow that array's order.
		stickerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) 
            {
            	// Only one of the following checks matches, because stickerGroupNumber holds a
            	// single value from 1 to 13. For example, with group 12 selected, pos 7 gives
            	// stickerGroup12[7], the last of its 8 entries (glass8). If no check matched, res
            	// would stay 0.
            	int res = 0;
            	
            	if (stickerGroupNumber == 1)
            	{
            		res = stickerGroup1[pos];
            		
            	}
            	if (stickerGroupNumber == 2)
            	{
            		res = stickerGroup2[pos];
            	}
            	
            	if (stickerGroupNumber == 3)
            	{
            		res = stickerGroup3[pos];
            	}
            	
            	if (stickerGroupNumber == 4)
            	{
            		res = stickerGroup4[pos];
            	}
            	
            	if (stickerGroupNumber == 5)
            	{
            		res = stickerGroup5[pos];
            	}
            	if (stickerGroupNumber == 6)
            	{
            		res = stickerGroup6[pos];
            	}
            	if (stickerGroupNumber == 7)
            	{
            		res = stickerGroup7[pos];
            	}
            	
            	if (stickerGroupNumber == 8)
            	{
            		res = stickerGroup8[pos];
            	}
            	if (stickerGroupNumber == 9)
            	{
            		res = stickerGroup9[pos];
            	}
            	
            	if (stickerGroupNumber == 10)
            	{
            		res = stickerGroup10[pos];
            	}
            	if (stickerGroupNumber == 11)
            	{
            		res = stickerGroup11[pos];
            	}
            	if (stickerGroupNumber == 12)
            	{
            		res = stickerGroup12[pos];
            	}
            	if (stickerGroupNumber == 13)
            	{
            		res = stickerGroup13[pos];
            	}
            	
            	// The listener receives a drawable resource id rather than a position or an image.
            	if (listner != null) listner.stickerOnClick(res);
            	
            	// Selecting a single sticker closes the picker, just as Back does. The removal is
            	// committed after the listener call returns.
            	getActivity().getFragmentManager().beginTransaction().remove(StickerFragment.this).commit();
            }
        });
		
		
		 // Loads the font file from the app's assets on each view creation and applies it only to
		 // the title text.
		 final Typeface type = Typeface.createFromAsset(getActivity().getAssets(),
		 "fonts/roboto_light.ttf");
		 ((TextView)rootView.findViewById(R.id.sticker_titleActionBar)).setTypeface(type);
		
		 // The tick button is hidden because a choice takes effect as soon as a cell is tapped, so
		 // there is nothing to confirm.
		 rootView.findViewById(R.id.sticker_buttonTick).setVisibility(View.GONE);
		 
		 marker1 = rootView.findViewById(R.id.markerGroup1);
		 marker2 = rootView.findViewById(R.id.markerGroup2);
		 marker3 = rootView.findViewById(R.id.markerGroup3);
		 marker4 = rootView.findViewById(R.id.markerGroup4);
		 marker5 = rootView.findViewById(R.id.markerGroup5);
		 marker6 = rootView.findViewById(R.id.markerGroup6);
		 marker7 = rootView.findViewById(R.id.markerGroup7);
		 marker8 = rootView.findViewById(R.id.markerGroup8);
		 marker9 = rootView.findViewById(R.id.markerGroup9);
		 marker10 = rootView.findViewById(R.id.markerGroup10);
		 marker11 = rootView.findViewById(R.id.markerGroup11);
		 marker12 = rootView.findViewById(R.id.markerGroup12);
		 marker13 = rootView.findViewById(R.id.markerGroup13);
		 
		 // Initial marker state that matches the group-1 adapter set above.
		 marker1.setVisibility(View.VISIBLE);
		 marker2.setVisibility(View.GONE);
		 marker3.setVisibility(View.GONE);
		 marker4.setVisibility(View.GONE);
		 marker5.setVisibility(View.GONE);
		 marker6.setVisibility(View.GONE);
		 marker7.setVisibility(View.GONE);
		 marker8.setVisibility(View.GONE);
		 marker9.setVisibility(View.GONE);
		 marker10.setVisibility(View.GONE);
		 marker11.setVisibility(View.GONE);
		 marker12.setVisibility(View.GONE);
		 marker13.setVisibility(View.GONE);
		
		return rootView;
	}
	
	/**
	 * Shared click handler for the group tabs. Each case updates stickerGroupNumber and the
	 * adapter in the same step, so the item-click lookup and the visible grid always refer to the
	 * same array. Each case also sets all thirteen markers so that only the tapped tab's marker is
	 * visible.
	 */
	@Override
	public void onClick(View v) 
	{
		// Dispatch depends only on the view id, so it does not matter which field holds the view.
		switch (v.getId()) 
		{
		case R.id.stickerGroup1:
			stickerGroupNumber = 1;
			// Each tap builds a fresh adapter, even when the tapped tab is already the selected
			// one.
			stickerGridView.setAdapter(new GridAdapter(stickerGroup1, getActivity()));
			marker1.setVisibility(View.VISIBLE);
		    marker2.setVisibility(View.GONE);
		    marker3.setVisibility(View.GONE);
		    marker4.setVisibility(View.GONE);
		    marker5.setVisibility(View.GONE);
		    marker6.setVisibility(View.GONE);
		    marker7.setVisibility(View.GONE);
		    marker8.setVisibility(View.GONE);
		    marker9.setVisibility(View.GONE);
		    marker10.setVisibility(View.GONE);
		    marker11.setVisibility(View.GONE);
		    marker12.setVisibility(View.GONE);
		    marker13.setVisibility(View.GONE);
			break;

		case R.id.stickerGroup2:
			stickerGroupNumber = 2;
			// Once group 2 is shown, a tap on pos 0 returns doodle01, because the item-click
			// handler now reads stickerGroup2.
			stickerGridView.setAdapter(new GridAdapter(stickerGroup2, getActivity()));
			marker1.setVisibility(View.GONE);
			marker2.setVisibility(View.VISIBLE);
			marker3.setVisibility(View.GONE);
			marker4.setVisibility(View.GONE);
			marker5.setVisibility(View.GONE);
			marker6.setVisibility(View.GONE);
			marker7.setVisibility(View.GONE);
			marker8.setVisibility(View.GONE);
			marker9.setVisibility(View.GONE);
			marker10.setVisibility(View.GONE);
			marker11.setVisibility(View.GONE);
			marker12.setVisibility(View.GONE);
			marker13.setVisibility(View.GONE);
			break;
			
		case R.id.stickerGroup3:
			stickerGroupNumber = 3;
			stickerGridView.setAdapter(new GridAdapter(stickerGroup3, getActivity()));
			marker1.setVisibility(View.GONE);
			marker2.setVisibility(View.GONE);
			marker3.setVisibility(View.VISIBLE);
			marker4.setVisibility(View.GONE);
			marker5.setVisibility(View.GONE);
			marker6.setVisibility(View.GONE);
			marker7.setVisibility(View.GONE);
			marker8.setVisibility(View.GONE);
			marker9.setVisibility(View.GONE);
			marker10.setVisibility(View.GONE);
			marker11.setVisibility(View.GONE);
			marker12.setVisibility(View.GONE);
			marker13.setVisibility(View.GONE);
			break;
			
		case R.id.stickerGroup4:
			stickerGroupNumber = 4;
			stickerGridView.setAdapter(new GridAdapter(stickerGroup4, getActivity()));
			marker1.setVisibility(View.GONE);
			marker2.setVisibility(View.GONE);
			marker3.setVisibility(View.GONE);
			marker4.setVisibility(View.VISIBLE);
			marker5.setVisibility(View.GONE);
			marker6.setVisibility(View.GONE);
			marker7.setVisibility(View.GONE);
			marker8.setVisibility(View.GONE);
			marker9.setVisibility(View.GONE);
			marker10.setVisibility(View.GONE);
			marker11.setVisibility(View.GONE);
			marker12.setVisibility(View.GONE);
			marker13.setVisibility(View.GONE);
			break;
			
		case R.id.stickerGroup5:
			stickerGroupNumber = 5;
			stickerGridView.setAdapter(new GridAdapter(stickerGroup5, getActivity()));
			marker1.setVisibility(View.GONE);
			marker2.setVisibility(View.GONE);
			marker3.setVisibility(View.GONE);
			marker4.setVisibility(View.GONE);
			marker5.setVisibility(View.VISIBLE);
			marker6.setVisibility(View.GONE);
			marker7.setVisibility(View.GONE);
			marker8.setVisibility(View.GONE);
			marker9.setVisibility(View.GONE);
			marker10.setVisibility(View.GONE);
			marker11.setVisibility(View.GONE);
			marker12.setVisibility(View.GONE);
			marker13.setVisibility(View.GONE);
			break;
		case R.id.stickerGroup6:
			stickerGroupNumber = 6;
			stickerGridView.setAdapter(new GridAdapter(stickerGroup6, getActivity()));
			marker1.setVisibility(View.GONE);
			marker2.setVisibility(View.GONE);
			marker3.setVisibility(View.GONE);
			marker4.setVisibility(View.GONE);
			marker5.setVisibility(View.GONE);
			marker6.setVisibility(View.VISIBLE);
			marker7.setVisibility(View.GONE);
			marker8.setVisibility(View.GONE);
			marker9.setVisibility(View.GONE);
			marker10.setVisibility(View.GONE);
			marker11.setVisibility(View.GONE);
			marker12.setVisibility(View.GONE);
			marker13.setVisibility(View.GONE);
			break;
		case R.id.stickerGroup7:
			stickerGroupNumber = 7;
			stickerGridView.setAdapter(new GridAdapter(stickerGroup7, getActivity()));
			marker1.setVisibility(View.GONE);
			marker2.setVisibility(View.GONE);
			marker3.setVisibility(View.GONE);
			marker4.setVisibility(View.GONE);
			marker5.setVisibility(View.GONE);
			marker6.setVisibility(View.GONE);
			marker7.setVisibility(View.VISIBLE);
			marker8.setVisibility(View.GONE);
			marker9.setVisibility(View.GONE);
			marker10.setVisibility(View.GONE);
			marker11.setVisibility(View.GONE);
			marker12.setVisibility(View.GONE);
			marker13.setVisibility(View.GONE);
			break;
			
		case R.id.stickerGroup8:
			// Group 8 has 25 entries, so after this case valid grid positions are 0 to 24.
			stickerGroupNumber = 8;
			stickerGridView.setAdapter(new GridAdapter(stickerGroup8, getActivity()));
			marker1.setVisibility(View.GONE);
			marker2.setVisibility(View.GONE);
			marker3.setVisibility(View.GONE);
			marker4.setVisibility(View.GONE);
			marker5.setVisibility(View.GONE);
			marker6.setVisibility(View.GONE);
			marker7.setVisibility(View.GONE);
			marker8.setVisibility(View.VISIBLE);
			marker9.setVisibility(View.GONE);
			marker10.setVisibility(View.GONE);
			marker11.setVisibility(View.GONE);
			marker12.setVisibility(View.GONE);
			marker13.setVisibility(View.GONE);
			break;
			
		case R.id.stickerGroup9:
			stickerGroupNumber = 9;
			stickerGridView.setAdapter(new GridAdapter(stickerGroup9, getActivity()));
			marker1.setVisibility(View.GONE);
			marker2.setVisibility(View.GONE);
			marker3.setVisibility(View.GONE);
			marker4.setVisibility(View.GONE);
			marker5.setVisibility(View.GONE);
			marker6.setVisibility(View.GONE);
			marker7.setVisibility(View.GONE);
			marker8.setVisibility(View.GONE);
			marker9.setVisibility(View.VISIBLE);
			marker10.setVisibility(View.GONE);
			marker11.setVisibility(View.GONE);
			marker12.setVisibility(View.GONE);
			marker13.setVisibility(View.GONE);
			break;
		case R.id.stickerGroup10:
			stickerGroupNumber = 10;
			stickerGridView.setAdapter(new GridAdapter(stickerGroup10, getActivity()));
			marker1.setVisibility(View.GONE);
			marker2.setVisibility(View.GONE);
			marker3.setVisibility(View.GONE);
			marker4.setVisibility(View.GONE);
			marker5.setVisibility(View.GONE);
			marker6.setVisibility(View.GONE);
			marker7.setVisibility(View.GONE);
			marker8.setVisibility(View.GONE);
			marker9.setVisibility(View.GONE);
			marker10.setVisibility(View.VISIBLE);
			marker11.setVisibility(View.GONE);
			marker12.setVisibility(View.GONE);
			marker13.setVisibility(View.GONE);
			break;
		case R.id.stickerGroup11:
			stickerGroupNumber = 11;
			stickerGridView.setAdapter(new GridAdapter(stickerGroup11, getActivity()));
			marker1.setVisibility(View.GONE);
			marker2.setVisibility(View.GONE);
			marker3.setVisibility(View.GONE);
			marker4.setVisibility(View.GONE);
			marker5.setVisibility(View.GONE);
			marker6.setVisibility(View.GONE);
			marker7.setVisibility(View.GONE);
			marker8.setVisibility(View.GONE);
			marker9.setVisibility(View.GONE);
			marker10.setVisibility(View.GONE);
			marker11.setVisibility(View.VISIBLE);
			marker12.setVisibility(View.GONE);
			marker13.setVisibility(View.GONE);
			break;
		case R.id.stickerGroup12:
			stickerGroupNumber = 12;
			stickerGridView.setAdapter(new GridAdapter(stickerGroup12, getActivity()));
			marker1.setVisibility(View.GONE);
			marker2.setVisibility(View.GONE);
			marker3.setVisibility(View.GONE);
			marker4.setVisibility(View.GONE);
			marker5.setVisibility(View.GONE);
			marker6.setVisibility(View.GONE);
			marker7.setVisibility(View.GONE);
			marker8.setVisibility(View.GONE);
			marker9.setVisibility(View.GONE);
			marker10.setVisibility(View.GONE);
			marker11.setVisibility(View.GONE);
			marker12.setVisibility(View.VISIBLE);
			marker13.setVisibility(View.GONE);
			break;
		// Last group. Adding a fourteenth group needs a new array, tab field, marker field,
		// lookups in onCreateView, a listener registration, a case here, a branch in the
		// item-click handler, and a marker line in every existing case and in the initial setup.
		case R.id.stickerGroup13:
			stickerGroupNumber = 13;
			stickerGridView.setAdapter(new GridAdapter(stickerGroup13, getActivity()));
			marker1.setVisibility(View.GONE);
			marker2.setVisibility(View.GONE);
			marker3.setVisibility(View.GONE);
			marker4.setVisibility(View.GONE);
			marker5.setVisibility(View.GONE);
			marker6.setVisibility(View.GONE);
			marker7.setVisibility(View.GONE);
			marker8.setVisibility(View.GONE);
			marker9.setVisibility(View.GONE);
			marker10.setVisibility(View.GONE);
			marker11.setVisibility(View.GONE);
			marker12.setVisibility(View.GONE);
			marker13.setVisibility(View.VISIBLE);
			break;

		// Views registered with this listener in onCreateView all have one of the thirteen ids
		// above. An unknown id leaves the group, the adapter and the markers unchanged.
		default:
			break;
		}
	}
	
	
	/**
	 * Callback contract with the host. stickerOnClick receives the drawable id of the tapped
	 * sticker, and stickerOnCancel signals a Back press. After either call, this fragment removes
	 * itself.
	 */
	public interface StickerGridClickListner
	{
		public void stickerOnClick(int drawable);
		public void stickerOnCancel();
	}
	
	/**
	 * Stays null until the setter is called. Both call sites check for null, so with no listener
	 * set the picker still closes on a selection or on Back.
	 */
	private StickerGridClickListner listner;
	
	/**
	 * Replaces any earlier listener. The new one is used from the next cell tap or Back release
	 * onward.
	 */
	public void setOnStickerGridClickListner(StickerGridClickListner stListner)
	{
		this.listner = stListner;
	}
}
