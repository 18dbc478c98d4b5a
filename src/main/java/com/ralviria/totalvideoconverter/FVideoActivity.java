/*
 * Lists the video files that ConverterUtils.getVideoFiles returns for ConverterUtils.videoFolder,
 * or shows a no-videos message when that list is empty, and places ads around the list. onCreate
 * sets the layout and fills the list through setupVideoList. It then requests an interstitial,
 * which onAdLoaded shows. A smart banner is added only when isNetworkAvailable reports a
 * connection. Pressing back starts SplashActivity in a fresh task.
 */
package com.ralviria.totalvideoconverter;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralviria.totalvideoconverter.adapter.FavouriteVideoAdapter;
import com.ralviria.totalvideoconverter.utils.ConverterUtils;

public class FVideoActivity extends ToolbarActivity implements InterstitialAdListener {

    FavouriteVideoAdapter adapter;
    private ListView videoList;

    ImageView noVideoImage;
    TextView noVideoText;

    private InterstitialAd interstitialAd;

    /**
     * Must run after setContentView, since it looks up views in the inflated layout. When the
     * folder is empty, the message text is VISIBLE while the image and list become INVISIBLE, so
     * they keep their space. Otherwise both message views are GONE and the list gets an adapter.
     * The item click listener is attached in both branches.
     */
    public void setupVideoList() {

        videoList = (ListView) findViewById(R.id.lstfavouriteVideo);
        noVideoImage = (ImageView) findViewById(R.id.novideoimg);
        noVideoText = (TextView) findViewById(R.id.novideotext);

        if (ConverterUtils.getVideoFiles(ConverterUtils.videoFolder).size() == 0) {
            noVideoText.setVisibility(View.VISIBLE);
            noVideoImage.setVisibility(View.INVISIBLE);
            videoList.setVisibility(View.INVISIBLE);
        } else {
            noVideoText.setVisibility(View.GONE);
            noVideoImage.setVisibility(View.GONE);
            // The folder is listed a second time here, so the adapter receives its own fresh
            // result rather than the one used for the size check.
            adapter = new FavouriteVideoAdapter(FVideoActivity.this, ConverterUtils.getVideoFiles(ConverterUtils.videoFolder));
            videoList.setAdapter(adapter);
        }

        System.out.println("DD--"+ConverterUtils.getVideoFiles(ConverterUtils.videoFolder));
        System.out.println("DD--"+ConverterUtils.getVideoFiles(ConverterUtils.videoFolder).size());

        videoList.setOnItemClickListener(new VideoItemClickListener(this));
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then gives null.
     * Otherwise it returns true for a network that is connected or still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The activity registers itself as the listener, so onAdLoaded can show the ad once the load
     * completes.
     */
    void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, AdIds.interstitialAdId);
        interstitialAd.setAdListener(this);
        // Load the ad
        interstitialAd.loadAd();

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Shows the interstitial from the load callback, after checking that the field is set and the
     * ad reports itself loaded.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupVideoList, which looks up its views.
        setContentView(R.layout.activity_favourite_video);
        setupVideoList();
        loadInterstitialAd();

        if (isNetworkAvailable()) {
            // When online, the banner is built in code and added into the RelativeLayout with id
            // adView. When offline, that container is set to GONE.
            RelativeLayout relAd = (RelativeLayout) findViewById(R.id.adView);
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(AdIds.admobBannerId);
            relAd.addView(mAdView);

            mAdView.loadAd(new AdRequest.Builder().build());
        } else {
            RelativeLayout relAd = (RelativeLayout) findViewById(R.id.adView);
            relAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent newIntent = new Intent(FVideoActivity.this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so SplashActivity starts as
        // the only activity in a new one.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(newIntent);
        finish();
    }
}
