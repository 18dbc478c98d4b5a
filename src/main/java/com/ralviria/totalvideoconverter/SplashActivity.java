/*
 * Home screen with start, my-creations and more buttons, an options menu, and several ad formats.
 * onCreate binds views first, then starts the registration service and starts a background fetch
 * into the shared ConverterUtils app lists. It also copies the ffmpeg asset and prepares the video
 * folder, and loads a native ad only when a connection exists. A local receiver for
 * "registrationComplete" is registered in onResume and unregistered in onPause. When online, back
 * opens Last_activity; when offline, back needs two presses within 5000 ms.
 */
package com.ralviria.totalvideoconverter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.ralviria.totalvideoconverter.adapter.AppListAdapter;
import com.ralviria.totalvideoconverter.utils.ConverterUtils;
import com.ralviria.totalvideoconverter.gcm_notification.RegistrationIntentService;

import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, InterstitialAdListener {

    NativeAd nativeAd;

    LinearLayout bannerLayout;
    LinearLayout bannerBottom;
    LinearLayout nativeAdContainer;
    LinearLayout adUnitView;

    GridView moreAppsGrid;
    LinearLayout appGridLayout;

    LinearLayout topLayout;
    LinearLayout bottomLayout;

    ImageView startButton;
    ImageView myCreationButton;
    ImageView moreButton;

    /**
     * Created in startRegistrationService during onCreate. Because onCreate runs before onResume,
     * the field is set by the time onResume registers it.
     */
    private BroadcastReceiver registrationReceiver;

    private InterstitialAd interstitialAd;

    /**
     * The first entry is opened from the app's assets, and the whole array is passed to
     * ConverterUtils.copyAssets with that stream.
     */
    String[] assets_file_name = {"ffmpeg"};

    boolean backPressedOnce = false;

    private void initAppData() {
        ConverterUtils.prepareFolder(ConverterUtils.videoFolder);
    }

    /**
     * On API 23 and above, the start and my-creations buttons open their screen only if
     * read-storage permission is already granted. Otherwise they request it with request code 5
     * and do not open anything on that tap. Below API 23 the permission is granted at install
     * time, so the screen opens directly. The more button needs no permission.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    }
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                5);
                    }
                } else {
                    openGallery();
                }
                break;
            case R.id.btn_mycreation:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        openMyCreations();
                    }
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                5);
                    }
                } else {
                    openMyCreations();
                }
                break;
            case R.id.btn_more:
                openMoreApps();
                break;
        }
    }

    /**
     * Shares the store link as text. The banner drawable is first inserted into MediaStore images
     * to get a content URI string for EXTRA_STREAM.
     */
    private void shareBanner() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.ralviria.totalvideoconverter&hl=en");
        String bmpPath = MediaStore.Images.Media.insertImage(this.getContentResolver(), BitmapFactory.decodeResource(this.getResources(), R.drawable.banner), null, null);
        // When the image store refuses the insert, only the link text is shared.
        if (bmpPath != null) {
            i.putExtra(Intent.EXTRA_STREAM, Uri.parse(bmpPath));
        }
        startActivity(Intent.createChooser(i, "Share Image using"));

    }

    /**
     * Opens ConverterUtils.moreAppsUrl with ACTION_VIEW. When no installed app can handle it,
     * ActivityNotFoundException is caught and a toast is shown instead of crashing.
     */
    private void openMoreApps() {
        Uri uri = Uri.parse(ConverterUtils.moreAppsUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    private void loadAppsData() {
        ConverterUtils.appNames.clear();
        ConverterUtils.appUrls.clear();
        ConverterUtils.appLogos.clear();

        if (ConverterUtils.appNames.size() > 0)
            showAppGrid();
        else
            fetchApps();

        // When online, the app grid is shown and the bottom banner is GONE. When offline, the grid
        // is GONE and the bottom banner is INVISIBLE, so it still holds its space.
        if (isNetworkAvailable()) {
            bannerBottom.setVisibility(View.GONE);
            appGridLayout.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.INVISIBLE);
            appGridLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setContentView. loadAppsData and the network branch in onCreate both use the
     * fields assigned here.
     */
    private void bindViews() {
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);

        startButton = (ImageView) findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);

        myCreationButton = (ImageView) findViewById(R.id.btn_mycreation);
        myCreationButton.setOnClickListener(this);

        moreButton = (ImageView) findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);

        moreAppsGrid = (GridView) findViewById(R.id.grid_More_Apps);
        appGridLayout = (LinearLayout) findViewById(R.id.loutAppGrid);

        bannerBottom = (LinearLayout) findViewById(R.id.banner_layout_bottom);
    }

    private void loadNativeAd() {
        // NativeAdListener receives this activity, so it can work with the activity once the
        // native ad's load result arrives.
        nativeAd = new NativeAd(this, AdIds.nativeAdId);
        nativeAd.setAdListener(new NativeAdListener(this));
        nativeAd.loadAd();

    }

    private void startRegistrationService() {
        registrationReceiver = new DeviceTokenReceiver(this);
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

    /**
     * The adapter is set through SetSplashAdapterTask on the UI thread, so this method can be
     * called from a non-UI thread.
     */
    final void showAppGrid() {
        final AppListAdapter adapter = new AppListAdapter(SplashActivity.this, ConverterUtils.appUrls, ConverterUtils.appLogos, ConverterUtils.appNames);
        runOnUiThread(
                new SetSplashAdapterTask(this, adapter)
        );
        moreAppsGrid.setOnItemClickListener(new AppClickListener(this));


    }

    /**
     * The shared lists are emptied before SplashLoader starts on its own thread.
     */
    private void fetchApps() {

        ConverterUtils.appNames.clear();
        ConverterUtils.appUrls.clear();
        ConverterUtils.appLogos.clear();

        // The thread is started and not kept, so nothing waits for it here.
        Thread fetchThread = new Thread(
                new SplashLoader(this)
        );

        fetchThread.start();
    }

    private void openMyCreations() {
        Intent intent = new Intent(getApplicationContext(), FVideoActivity.class);
        // If a FVideoActivity is already in the task, the activities above it are finished so that
        // it returns to the top instead of stacking up.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openGallery() {
        // An AdMob interstitial is requested before VGalleyActivity starts. VGalleyActivity is
        // opened with the same CLEAR_TOP behaviour as my-creations.
        loadAdmobInterstitial();
        Intent intent = new Intent(getApplicationContext(), VGalleyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Any IOException thrown while opening or copying the asset goes to
     * ConverterUtils.handleException, so onCreate carries on with its later steps.
     */
    public void copyFfmpegAssets() {
        InputStream filename = null;
        try {
            filename = getAssets().open(this.assets_file_name[0]);
            ConverterUtils.copyAssets(this.assets_file_name, filename);
        } catch (IOException ex) {
            ConverterUtils.handleException(ex);
        }
    }

    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false when there is no active network. Otherwise it returns true for a connection
     * that is connected or still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Code for Google Ad
    void loadAdmobInterstitial() {

        // Built on the application context. SplashAdListener is given both this activity and the
        // ad object, so it can act on the ad after its load finishes.
        final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
        interstitial.setAdUnitId(AdIds.admobInterstitialId);

        // Load ads into Interstitial Ads
        interstitial.loadAd(new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());

        if (interstitial.isLoaded()) {
            interstitial.show();
        }

        interstitial.setAdListener(new SplashAdListener(this, interstitial));
    }

    void showInterstitialAd() {

        // Each call creates a new InterstitialAd and overwrites the field. onAdLoaded then shows
        // whichever ad the field holds when its load completes.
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
     * Shows the interstitial once its load completes, after checking that the field is set and the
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
    public void onBackPressed() {
        // When online, an interstitial load is started, then Last_activity opens in a cleared new
        // task and this activity finishes. When offline, the first press only sets backPressedOnce
        // and a second press runs the default back handling.
        if (isNetworkAvailable()){
            // open app exit activity
            showInterstitialAd();
            Intent newIntent = new Intent(SplashActivity.this, Last_activity.class);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(newIntent);
            finish();
        } else {
            if (this.backPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.backPressedOnce = true;
            Toast.makeText(this, "Please Click BACK Again to Exit", Toast.LENGTH_SHORT).show();
            // The first offline press only sets the flag and shows the hint.
            // ResetSplashFlagTask runs 5000 ms later.
            new Handler().postDelayed(new ResetSplashFlagTask(this), 5000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);

        // Add this device to the test devices
        AdSettings.addTestDevice("409e5d1cec50e2c5f96dbf32550da660");
        // bindViews has to come first because loadAppsData and the network branch below read
        // bannerBottom, appGridLayout and bannerLayout.
        bindViews();
        startRegistrationService();
        loadAppsData();
        copyFfmpegAssets();
        initAppData();

        if (isNetworkAvailable()) {
            loadNativeAd();
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, pairing with the registration that onResume makes
        // after super.onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver only hears "registrationComplete" broadcasts from this app's
        // LocalBroadcastManager while the activity is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("registrationComplete"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids not listed here. Share uses the same
        // read-storage check and request code 5 as the buttons. More shows a toast when offline,
        // and privacy policy opens WebActivity.
        switch (item.getItemId()) {
            case R.id.rate:
                rateApp();
                break;
            case R.id.share:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        shareBanner();
                    }
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                5);
                    }
                } else {
                    shareBanner();
                }
                break;
            case R.id.more:
                if (isNetworkAvailable()) {
                    openMoreApps();
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.privacy_policy:
                Intent intent = new Intent(this, WebActivity.class);
                startActivity(intent);
                break;
        }
        return true;
    }

}
