/*
 * Tests the screen that lists converted videos (FVideoActivity): its rows show name, size and
 * duration, tapping a row plays the file, back returns to the splash screen, an empty folder shows
 * a notice, share builds a chooser, and delete asks before removing. Setup puts two videos of
 * equal bytes in ConverterUtils.videoFolder and gives each a recorded duration, so every row's
 * texts can be predicted. The two nested shadows are switched on per test through @Config: one
 * answers media scans at once, the other counts released retrievers.
 */
package com.ralviria.totalvideoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.ralviria.totalvideoconverter.utils.ConverterUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class MyCreationsTest extends AppTestBase {
    File first;
    File second;

    /** The device's media scanner, which reports each file as scanned. */
    @Implements(MediaScannerConnection.class)
    public static class CompletingMediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // The callback runs at once and only for the first path, so the share flow gets its
            // scanned URI without waiting.
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    /** The device's metadata retriever, counting the retrievers released. */
    @Implements(MediaMetadataRetriever.class)
    public static class ReleaseCountingRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Static, so the count carries over between tests; a test compares against the value it
         * reads first, never against zero.
         */
        static int released;

        @Implementation
        protected void release() {
            released++;
        }
    }

    @Before
    public void twoConvertedVideos() throws Exception {
        // The second video is a byte copy of the first, so both rows must show the same size.
        first = makeVideo(new File(ConverterUtils.videoFolder, "Vid_01.mkv"));
        second = new File(ConverterUtils.videoFolder, "Vid_02.avi");
        Files.copy(first.toPath(), second.toPath());
        for (File video : Arrays.asList(first, second)) {
            // The recorded metadata is only returned to a retriever whose data source equals this
            // key, built from the plain path.
            DataSource source = DataSource.toDataSource(app, Uri.parse(video.getPath()));
            // A duration of 1000 ms is expected to show as "00:01" in each row.
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        }
    }

    FVideoActivity launch() {
        return Robolectric.buildActivity(FVideoActivity.class).setup().get();
    }

    ListView list(FVideoActivity creations) {
        return creations.findViewById(R.id.lstfavouriteVideo);
    }

    @Test
    @Config(shadows = ReleaseCountingRetriever.class)
    public void myCreationsListsAndPlaysConvertedFilesWithAds() {
        FVideoActivity creations = launch();
        ListView list = list(creations);
        // Baseline read before binding the first row, since the counter is shared; binding one row
        // must release exactly one retriever.
        int released = ReleaseCountingRetriever.released;
        row(list, 0);
        assertEquals(released + 1, ReleaseCountingRetriever.released);
        assertEquals(Arrays.asList("Vid_01.mkv", "Vid_02.avi"), texts(list, R.id.textView1));
        // Whole kilobytes by integer division: a 5000-byte file gives 5000 / 1024 = 4, so "4KB".
        String size = first.length() / 1024 + "KB";
        assertEquals(Arrays.asList(size, size), texts(list, R.id.txtSize));
        assertEquals(Arrays.asList("00:01", "00:01"), texts(list, R.id.txtTime));
        assertEquals(View.GONE, creations.findViewById(R.id.novideotext).getVisibility());
        assertTrue(((ViewGroup) creations.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        // Lets posted main-thread work run, so the ad loaded on launch can be shown before it is
        // counted.
        idle();
        assertEquals(1, shown("FacebookAds"));

        // Position 1 is the second file, so the view intent must carry its content URI under the
        // app's provider, not a file path, plus a read grant for the player.
        list.performItemClick(row(list, 1), 1, 1);
        Intent play = nextStarted();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("content://com.ralviria.totalvideoconverter.provider/videos/TotalVideoConverter/Vid_02.avi", play.getDataString());
        assertEquals("video/*", play.getType());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Back must start the splash screen in a new, cleared task and finish this screen.
        creations.onBackPressed();
        Intent home = nextStarted();
        assertStarted(SplashActivity.class, home);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(creations.isFinishing());
    }

    @Test
    public void emptyFolderShowsNoVideoTextAndOfflineNoBanner() {
        // Both files are removed before launch, so the list starts empty; offline means the banner
        // container is hidden entirely.
        first.delete();
        second.delete();
        offline();
        FVideoActivity creations = launch();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.novideotext).getVisibility());
        // The list is made INVISIBLE, not GONE, while the notice is shown.
        assertEquals(View.INVISIBLE, list(creations).getVisibility());
        assertEquals(View.GONE, creations.findViewById(R.id.adView).getVisibility());
    }

    @Test
    @Config(shadows = CompletingMediaScanner.class)
    public void shareScansTheFileThenOffersItsContentUri() {
        FVideoActivity creations = launch();
        row(list(creations), 0).findViewById(R.id.btnShare).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.ralviria.totalvideoconverter.provider/videos/TotalVideoConverter/Vid_01.mkv"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.ralviria.totalvideoconverter"));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Clicks a button of the most recent dialog, then idles so the click's work finishes before
     * the caller checks files.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void deleteAsksAndOnlyYesDeletes() {
        FVideoActivity creations = launch();
        ListView list = list(creations);
        row(list, 0).findViewById(R.id.btndelete).performClick();
        // The negative answer must leave the file in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());

        // After deleting the first video the adapter holds one row, so row 0 is now the second
        // video; deleting it empties the list and raises the toast.
        row(list, 0).findViewById(R.id.btndelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, list.getAdapter().getCount());

        row(list, 0).findViewById(R.id.btndelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(second.exists());
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }
}
