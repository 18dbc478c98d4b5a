/*
 * Tests the path from the home screen's start button, through the gallery of device videos, to the
 * convert screen and its ffmpeg conversions. A shadowed interstitial loads through the main
 * looper, and a content provider under the media store authority serves three fixed videos. The
 * system's ffmpeg makes a real input and ffprobe checks each real output. The conversion tests
 * create the home screen first, because HomeScreenTest shows that launching it copies ffmpeg and
 * makes the video folder, and they then wait, because the conversion finishes off the main thread.
 */
package com.ralviria.totalvideoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralviria.totalvideoconverter.utils.ConverterUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Arrays;

public class GalleryAndConvertTest extends AppTestBase {

    /** Google's interstitial with an ad to give: a load reports to the listener on the main thread. */
    @Implements(InterstitialAd.class)
    public static class LoadingInterstitial {
        /**
         * Static and never reset, so the count carries over between tests; a test compares against
         * the value it read before acting, not against zero.
         */
        static int shown;
        AdListener listener;
        boolean loaded;

        @Implementation
        protected void loadAd(AdRequest request) {
            // Posting defers the load until the test idles the main looper, so onAdLoaded is never
            // called from inside loadAd.
            new Handler(Looper.getMainLooper()).post(() -> {
                loaded = true;
                // A listener set after loadAd is not told; the load then only marks the ad as
                // loaded.
                if (listener != null) listener.onAdLoaded();
            });
        }

        @Implementation
        protected void setAdListener(AdListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected boolean isLoaded() {
            return loaded;
        }

        @Implementation
        protected void show() {
            shown++;
            // Showing uses up the ad, so isLoaded is false until the next load.
            loaded = false;
        }
    }

    /** The device's media store, with three videos and no thumbnails. */
    public static class MediaStoreProvider extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * MatrixCursor.addRow needs one value per column, so the app's video query must ask for
         * six columns in this order: id, path, title, duration, size, type.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Thumbnail queries get an empty cursor, so no video has a thumbnail.
            if (!uri.getPath().contains("thumbnails")) {
                // Worked values: 3500000000 / 1048576 = 3337.86, shown as 3337MB, and 65000 ms is
                // 65 s, shown as 01:05.
                cursor.addRow(new Object[]{1, "/sdcard/DCIM/holiday.mp4", "holiday", "65000", "3500000000", "video/mp4"});
                // 512000 / 1024 = 500, shown as 500KB; 3723000 ms is 3723 s, at least 3600, so
                // formatDuration uses the hour form 1:02:03.
                cursor.addRow(new Object[]{2, "/sdcard/DCIM/party.mp4", "party", "3723000", "512000", "video/mp4"});
                // Nulls for duration, size and type test the gallery's fallbacks, shown as 00:00
                // and unknown.
                cursor.addRow(new Object[]{3, "/sdcard/DCIM/clip.mp4", "clip", null, null, null});
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    TotalConvertActivity convertScreen(String path) {
        // The convert screen reads the video path from the "key" extra.
        Intent intent = new Intent(app, TotalConvertActivity.class).putExtra("key", path);
        return Robolectric.buildActivity(TotalConvertActivity.class, intent).setup().get();
    }

    @Test
    @Config(shadows = LoadingInterstitial.class)
    public void startAsksForStorageThenShowsInterstitialAndOpensGallery() {
        offline();
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        home.findViewById(R.id.btn_start).performClick();
        // Without the read permission, start only requests it: the single started intent is the
        // permission request, and no gallery follows.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        assertNull(nextStarted());

        // Once the permission is granted, start opens the gallery at once; the interstitial, whose
        // load arrives through the looper, is shown only after idle.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        int shown = LoadingInterstitial.shown;
        home.findViewById(R.id.btn_start).performClick();
        assertStarted(VGalleyActivity.class, nextStarted());
        idle();
        assertEquals(shown + 1, LoadingInterstitial.shown);
    }

    @Test
    public void galleryListsDeviceVideosAndOpensTheTappedOne() {
        // Registers the provider under the media store authority so that the gallery's queries
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        VGalleyActivity gallery = Robolectric.buildActivity(VGalleyActivity.class).setup().get();
        assertEquals(Arrays.asList("holiday", "party", "clip"), texts(gallery.listView, R.id.TextView));
        assertEquals(Arrays.asList("3337MB", "500KB", "unknown"), texts(gallery.listView, R.id.txtSize));
        assertEquals(Arrays.asList("01:05", "1:02:03", "00:00"), texts(gallery.listView, R.id.txtTime));

        // Tapping the second row passes that video's path in the key extra.
        gallery.listView.performItemClick(row(gallery.listView, 1), 1, 1);
        Intent convert = nextStarted();
        assertStarted(TotalConvertActivity.class, convert);
        assertEquals("/sdcard/DCIM/party.mp4", convert.getStringExtra("key"));
    }

    @Test
    public void toolbarScreensShowABackArrowThatCloses() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        VGalleyActivity gallery = Robolectric.buildActivity(VGalleyActivity.class).setup().get();
        // DISPLAY_HOME_AS_UP is the back arrow, and selecting android.R.id.home must finish the
        // gallery.
        assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void convertScreenPlaysPausesAndFollowsPlaybackOnTheSeekBar() {
        ActivityController<TotalConvertActivity> screen = Robolectric.buildActivity(TotalConvertActivity.class,
                new Intent(app, TotalConvertActivity.class).putExtra("key", "/sdcard/DCIM/party.mp4")).setup();
        TotalConvertActivity convert = screen.get();
        assertEquals("/sdcard/DCIM/party.mp4", shadowOf(convert.videoView).getVideoURIString());
        // Online by default, so a banner ad view is the container's first child.
        assertTrue(((ViewGroup) convert.findViewById(R.id.adViewContainer_Banner)).getChildAt(0) instanceof AdView);
        // The shadowed video view has no real media, so its duration is set here.
        shadowOf(convert.videoView).setDuration(5000);
        View play = convert.findViewById(R.id.btnvideoPlay);
        SeekBar seekBar = convert.findViewById(R.id.seekVideo);
        TextView duration = convert.findViewById(R.id.txtDuration);

        play.performClick();
        assertTrue(convert.videoView.isPlaying());
        assertEquals(R.drawable.ic_movie_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        // Advancing the clock 100 ms lets the screen's periodic update run, which sets the seek
        // bar's max to the 5000 ms duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(5000, seekBar.getMax());

        // A drag is simulated by start, progress and stop calls; on stop the video seeks to 3000
        // ms, which the next update shows as 00:03.
        convert.onStartTrackingTouch(seekBar);
        seekBar.setProgress(3000);
        convert.onStopTrackingTouch(seekBar);
        assertEquals(3000, convert.videoView.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("00:03", duration.getText().toString());

        play.performClick();
        assertFalse(convert.videoView.isPlaying());
        assertEquals(R.drawable.ic_movie_play, shadowOf(play.getBackground()).getCreatedFromResId());
        // After the screen is destroyed, no message 0 is left queued on its handler, so the
        // updates end with the screen.
        screen.pause().stop().destroy();
        assertFalse(convert.handler.hasMessages(0));

        offline();
        convert = convertScreen("/sdcard/DCIM/party.mp4");
        // Offline, the banner container is hidden.
        assertEquals(View.GONE, convert.findViewById(R.id.adViewContainer_Banner).getVisibility());
    }

    @Test
    public void convertNeedsAFormatAndTheStoragePermission() throws Exception {
        offline();
        Robolectric.buildActivity(SplashActivity.class).create();
        File video = makeVideo(new File(app.getCacheDir(), "input.mp4"));
        TotalConvertActivity convert = convertScreen(video.getPath());
        // With no format chosen, convert only shows a toast.
        convert.findViewById(R.id.btnMp3).performClick();
        assertEquals("Select Format..", ShadowToast.getTextOfLatestToast());

        convert.findViewById(R.id.rbAvi).performClick();
        convert.findViewById(R.id.btnMp3).performClick();
        // Without the write permission, the conversion still runs in the background and writes one
        // file before the permission request appears, so waiting for the request also waits for
        // the conversion.
        waitFor(() -> shadowOf(convert).getLastRequestedPermission() != null);
        assertEquals(1, ConverterUtils.getVideoFiles(ConverterUtils.videoFolder).size());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        assertNull(nextStarted());
        // Empty result arrays, as when the request is interrupted, start nothing; a granted result
        // for request code 5 opens the converted files screen.
        convert.onRequestPermissionsResult(5, new String[0], new int[0]);
        assertNull(nextStarted());
        convert.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertStarted(FVideoActivity.class, nextStarted());

        TotalConvertActivity unset = convertScreen(video.getPath());
        unset.findViewById(R.id.rbAvi).performClick();
        // Clearing selectedFormat after a tap reaches the case with no matching format, which must
        // toast "Select option" and must not pass a null path to the media scanner.
        unset.selectedFormat = 0;
        unset.findViewById(R.id.btnMp3).performClick();
        waitFor(() -> "Select option".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(null));
    }

    @Test
    public void eachFormatIsConvertedByFfmpegIntoTheVideoFolder() throws Exception {
        offline();
        Robolectric.buildActivity(SplashActivity.class).create();
        File video = makeVideo(new File(app.getCacheDir(), "input.mp4"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The four arrays line up by index: format button, its red mark, output extension, and a
        // pattern for ffprobe's line.
        int[] buttons = {R.id.rbAvi, R.id.rb3gp, R.id.rbflv, R.id.rbmov, R.id.rbwmv, R.id.rbmkv};
        int[] marks = {R.id.red_mark_avi, R.id.red_mark_3gp, R.id.red_mark_flv, R.id.red_mark_mov, R.id.red_mark_wmv, R.id.red_mark_mkv};
        String[] extensions = {"avi", "3gp", "flv", "mov", "wmv", "mkv"};
        // ffprobe prints format_name and then major_brand when one exists, in csv that quotes
        // values holding commas; 3gp and mov share one format name, so their patterns test the
        // brand at the end of the line.
        String[] formats = {"avi.*", ".*,3gp\\d", "flv.*", ".*,qt\\s*", "asf.*", "\"?matroska.*"};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh screen for each format, so only the tapped format is selected.
            TotalConvertActivity convert = convertScreen(video.getPath());
            convert.findViewById(buttons[i]).performClick();
            for (int mark = 0; mark < marks.length; mark++) {
                // Only the tapped format's red mark is visible.
                assertEquals(mark == i, convert.findViewById(marks[mark]).getVisibility() == View.VISIBLE);
            }
            convert.findViewById(R.id.btnMp3).performClick();
            // Waits for the converted files screen, which starts after the conversion; then
            // exactly one intent was started.
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertStarted(FVideoActivity.class, nextStarted());
            assertNull(nextStarted());

            String extension = "." + extensions[i];
            File output = new File(ConverterUtils.getVideoFiles(ConverterUtils.videoFolder).stream()
                    .filter(path -> path.endsWith(extension)).findFirst().get());
            // Names are Vid_ followed by five two-digit groups and one four-digit group, joined by
            // underscores, then the extension.
            assertTrue(output.getName().matches("Vid_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d{4}\\" + extension));
            // Each output is handed to the media scanner.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output.getPath()));
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=format_name:format_tags=major_brand",
                    "-of", "csv=p=0", output.getPath()).start();
            String format = new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine();
            assertTrue(extension + " read as " + format, format.matches(formats[i]));
        }
    }
}
