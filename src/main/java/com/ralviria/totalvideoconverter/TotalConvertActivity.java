/*
 * Previews a chosen video and lets the user pick one of six output formats before conversion. The
 * path arrives in the launching intent's "key" extra, and initViews reads it and hands it to the
 * VideoView. A Handler reposts VideoProgressUpdater to keep the seek bar in step with playback,
 * and the seek bar listener stops and restarts that loop around a drag. The format buttons write
 * selectedFormat and toggle red marks, and the convert button starts ConvertVideoTask only while a
 * mark is visible. With a network connection a Facebook banner is loaded, and the interstitial
 * callback shows an ad as soon as it loads.
 */
package com.ralviria.totalvideoconverter;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class TotalConvertActivity extends ToolbarActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, InterstitialAdListener {

    /**
     * The red marks, not selectedFormat, decide whether conversion may start.
     */
    public TextView avi, threeGp, flv, mkv, wmv, mov, avi_red, threeGp_red, flv_red, mov_red, wmv_red, mkv_red;
    String videoPath;
    SeekBar seekbar;
    VideoView videoView;
    /**
     * The Handler is bound to the thread that builds the activity, the main thread here, so the
     * updater runs where it may touch views.
     */
    final Handler handler = new Handler();
    /**
     * Starts at 1, the value the avi button sets, yet convert still checks the red marks rather
     * than this value.
     */
    public int selectedFormat = 1;
    TextView tx_duration;
    // Keeps the seek bar and the duration text in step with playback
    private Runnable seekUpdater = new VideoProgressUpdater(this);
    private ImageView play;
    private Button btnConvert;

    /**
     * Playback and the refresh loop start together, so the seek bar begins moving as soon as the
     * video does.
     */
    private void startPlayback() {
        videoView.start();
        scheduleProgressUpdate();
    }

    /**
     * Removing first leaves at most one pending updater, so repeated calls never run two loops at
     * once. The next refresh comes 100 ms later.
     */
    private void scheduleProgressUpdate() {
        handler.removeCallbacks(seekUpdater);
        handler.postDelayed(seekUpdater, 100);
    }

    /**
     * Must run after setContentView; before that, every lookup here would find no view.
     */
    public void initViews() {
        videoView = (VideoView) findViewById(R.id.vvVideoView);
        play = (ImageView) findViewById(R.id.btnvideoPlay);
        seekbar = (SeekBar) findViewById(R.id.seekVideo);
        tx_duration = (TextView) findViewById(R.id.txtDuration);

        btnConvert = (Button) findViewById(R.id.btnMp3);
        avi = (TextView) findViewById(R.id.rbAvi);
        threeGp = (TextView) findViewById(R.id.rb3gp);
        flv = (TextView) findViewById(R.id.rbflv);
        mov = (TextView) findViewById(R.id.rbmov);
        wmv = (TextView) findViewById(R.id.rbwmv);
        mkv = (TextView) findViewById(R.id.rbmkv);

        avi_red = (TextView) findViewById(R.id.red_mark_avi);
        threeGp_red = (TextView) findViewById(R.id.red_mark_3gp);
        flv_red = (TextView) findViewById(R.id.red_mark_flv);
        mov_red = (TextView) findViewById(R.id.red_mark_mov);
        wmv_red = (TextView) findViewById(R.id.red_mark_wmv);
        mkv_red = (TextView) findViewById(R.id.red_mark_mkv);

        seekbar.setOnSeekBarChangeListener(this);
        btnConvert.setOnClickListener(this);
        avi.setOnClickListener(this);
        threeGp.setOnClickListener(this);
        flv.setOnClickListener(this);
        mov.setOnClickListener(this);
        wmv.setOnClickListener(this);
        mkv.setOnClickListener(this);

        play.setOnClickListener(this);

        // The path has to be read from the intent before it is parsed; if the launching intent has
        // no "key" extra, videoPath stays null and nothing can be played.
        readVideoPath();
        // Uri.parse throws on a null string, so this line depends on readVideoPath having found
        // the extra.
        Uri uri = Uri.parse(videoPath);
        videoView.setVideoURI(uri);
    }

    /**
     * The button shows the next action: the play icon while paused and the pause icon while
     * playing.
     */
    public void togglePlayPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            play.setBackgroundResource(R.drawable.ic_movie_play);
        } else {
            play.setBackgroundResource(R.drawable.ic_movie_pause);
            startPlayback();
        }
    }

    /**
     * Expects the launching intent to carry extras, since getExtras gives null when there are
     * none.
     */
    public void readVideoPath() {
        Intent i = getIntent();
        Bundle bas = i.getExtras();
        videoPath = bas.getString("key");
    }

    /**
     * A network that is still connecting counts as available. No active network gives false.
     */
    public boolean isNetworkAvailable() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * onAdLoaded checks this for null before use, so the callback does nothing while no
     * interstitial is held.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // isAdLoaded guards show, which is called only on an ad that has finished loading.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Each format button sets selectedFormat and shows only its own red mark. The numbers do not
     * follow the button order: rbmkv gives 6 and rbmov gives 4.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbAvi:

                // Each format case makes its own mark VISIBLE and the other five INVISIBLE, so
                // exactly one mark shows after any format tap.
                selectedFormat = 1;
                avi_red.setVisibility(View.VISIBLE);
                threeGp_red.setVisibility(View.INVISIBLE);
                flv_red.setVisibility(View.INVISIBLE);
                mov_red.setVisibility(View.INVISIBLE);
                mkv_red.setVisibility(View.INVISIBLE);
                wmv_red.setVisibility(View.INVISIBLE);

                break;
            case R.id.rb3gp:
                selectedFormat = 2;
                threeGp_red.setVisibility(View.VISIBLE);
                avi_red.setVisibility(View.INVISIBLE);
                flv_red.setVisibility(View.INVISIBLE);
                mov_red.setVisibility(View.INVISIBLE);
                mkv_red.setVisibility(View.INVISIBLE);
                wmv_red.setVisibility(View.INVISIBLE);

                break;
            case R.id.rbflv:
                selectedFormat = 3;
                flv_red.setVisibility(View.VISIBLE);
                threeGp_red.setVisibility(View.INVISIBLE);
                mov_red.setVisibility(View.INVISIBLE);
                avi_red.setVisibility(View.INVISIBLE);
                mkv_red.setVisibility(View.INVISIBLE);
                wmv_red.setVisibility(View.INVISIBLE);

                break;
            case R.id.rbmkv:
                selectedFormat = 6;
                mkv_red.setVisibility(View.VISIBLE);
                threeGp_red.setVisibility(View.INVISIBLE);
                flv_red.setVisibility(View.INVISIBLE);
                avi_red.setVisibility(View.INVISIBLE);
                mov_red.setVisibility(View.INVISIBLE);
                wmv_red.setVisibility(View.INVISIBLE);

                break;
            case R.id.rbmov:
                selectedFormat = 4;
                mov_red.setVisibility(View.VISIBLE);
                threeGp_red.setVisibility(View.INVISIBLE);
                flv_red.setVisibility(View.INVISIBLE);
                avi_red.setVisibility(View.INVISIBLE);
                mkv_red.setVisibility(View.INVISIBLE);
                wmv_red.setVisibility(View.INVISIBLE);
                break;

            case R.id.rbwmv:
                selectedFormat = 5;
                wmv_red.setVisibility(View.VISIBLE);
                threeGp_red.setVisibility(View.INVISIBLE);
                flv_red.setVisibility(View.INVISIBLE);
                avi_red.setVisibility(View.INVISIBLE);
                mov_red.setVisibility(View.INVISIBLE);
                mkv_red.setVisibility(View.INVISIBLE);
                break;
            case R.id.btnvideoPlay:
                togglePlayPause();
                break;
            case R.id.btnMp3:

                // Marks must be hidden with INVISIBLE, as this test compares against that value
                // only. Any visible mark lets conversion start.
                if (mkv_red.getVisibility() == View.INVISIBLE &&
                        wmv_red.getVisibility() == View.INVISIBLE &&
                        mov_red.getVisibility() == View.INVISIBLE &&
                        avi_red.getVisibility() == View.INVISIBLE &&
                        threeGp_red.getVisibility() == View.INVISIBLE &&
                        flv_red.getVisibility() == View.INVISIBLE
                        ) {
                    Toast.makeText(this, "Select Format..", Toast.LENGTH_LONG).show();

                } else {
                    // Every tap with a format chosen builds and starts a new task on this
                    // activity, so repeated taps start repeated tasks.
                    new ConvertVideoTask(TotalConvertActivity.this).execute();
                }
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before initViews so its lookups find the views.
        setContentView(R.layout.activity_total_video_convert);
        initViews();

        // With a network, a 320 by 50 banner is built from AdIds.bannerAdId and loaded into the
        // container. Without one, the container is hidden with GONE, so it takes no space.
        if (isNetworkAvailable()) {
            final RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer_Banner);
            adViewContainer.setVisibility(View.VISIBLE);
            AdView adView = new AdView(this, AdIds.bannerAdId, AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();
        } else {
            RelativeLayout adViewContainer1 = (RelativeLayout) findViewById(R.id.adViewContainer_Banner);
            adViewContainer1.setVisibility(View.GONE);
        }

    }



    /**
     * The refresh loop reposts itself, so it is stopped here, when the screen is closed.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(seekUpdater);
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The refresh loop is stopped for as long as the thumb is being dragged.
        handler.removeCallbacks(seekUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(seekUpdater);
        // seekTo takes milliseconds, so the bar's progress must be kept on that scale for the jump
        // to land where the thumb was left.
        videoView.seekTo(seekbar.getProgress());
        // The refresh loop restarts only after the jump, so it reads the new position.
        scheduleProgressUpdate();

    }
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String
            permissions[], int[] grantResults) {


        // An interrupted request gives an empty grantResults array and is taken as cancelled.
        if (requestCode == 5 && grantResults.length > 0) {
            // On a grant, the app moves to FVideoActivity and this screen is closed.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                startActivity(new Intent(getApplicationContext(), FVideoActivity.class));
                finish();
            } else {
                // On a refusal, the request is made again with the same code 5 while the
                // permission is still missing, so each denial brings the prompt back.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // The base version forwards to the one-argument onCreate, so calling super here still runs
        // the screen setup.
        super.onCreate(savedInstanceState, persistentState);
    }


}
