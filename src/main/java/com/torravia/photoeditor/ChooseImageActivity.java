/*
 * Home screen with three choices: frames (MainActivityInsta), the photo editor flow
 * (CameraGalleryActivity), and a store search for more apps. On creation it starts the background
 * more-apps download, guarded by the static CustomListAdapter.packageNames still being null. It
 * loads interstitial and banner ads the same way the editor screen does.
 */
package com.torravia.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torravia.instapicframe.MainActivityInsta;
import com.torravia.sharekit.CatchMoreApps;
import com.torravia.sharekit.CustomListAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ChooseImageActivity extends Activity implements View.OnClickListener {

	private LinearLayout framesLayout, editorLayout, moreAppsLayout;
	Context context;
	private DisplayMetrics displaymetrics;
	private ImageView bannerImage;
	AdRequest adRequest;
	InterstitialAd interstitial;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_choose_image);
		bannerImage = (ImageView) findViewById(R.id.bannerImageView);
		framesLayout = (LinearLayout) findViewById(R.id.framesLayout);
		editorLayout = (LinearLayout) findViewById(R.id.editorLayout);
		moreAppsLayout = (LinearLayout) findViewById(R.id.moreAppsLayout);
		
		
		// packageNames is static and filled by the thread in CatchMoreApps, so once a list exists
		// the fetch is skipped; without a network nothing is fetched and the list stays null.
		if(Utils.isNetworkAvailable(ChooseImageActivity.this) && CustomListAdapter.packageNames == null){
			
			CatchMoreApps catching = new CatchMoreApps();
			catching.CatchMoreAppsFromDeveloper(context);

		}
		adRequest = new AdRequest.Builder().build();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.inter));
		interstitial.loadAd(adRequest);

		adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(adRequest);
		// The placeholder banner image is hidden only after an ad has actually loaded.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				bannerImage.setVisibility(View.GONE);
				adView.setVisibility(View.VISIBLE);
			}

		});

		framesLayout.setOnClickListener(this);
		editorLayout.setOnClickListener(this);
		moreAppsLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == framesLayout) {
			Intent intent = new Intent(ChooseImageActivity.this,
					MainActivityInsta.class);
			startActivity(intent);
		}
		if (v == editorLayout) {
			Intent intent = new Intent(ChooseImageActivity.this,
					CameraGalleryActivity.class);
			startActivity(intent);
		}
		if (v == moreAppsLayout) {
			// Opens a publisher search through the market scheme, handled by whichever installed
			// app claims that scheme.
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:SampleStudio"));
			v.getContext().startActivity(intent);
		}

	}

	@Override
	public void onBackPressed() {
		// Shows the interstitial, then closes this screen.
		interstitial.show();
		super.onBackPressed();
		finish();
		System.gc();
	}
}
