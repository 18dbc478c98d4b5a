/*
 * Tests the home screen with and without the stub app server. Online, it shows the more-apps grid
 * and a native ad; offline, it shows a banner. The tests also cover the store links, the options
 * menu, back behaviour and push token registration. Online tests serve stubs/app_server before
 * launching and wait for the grid's adapter, and offline tests cut the network first. Some steps
 * turn on checkActivities so that an intent with no matching activity fails, which the screen
 * reports as a toast.
 */
package com.ralviria.totalvideoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.totalvideoconverter.gcm_notification.RegistrationIntentService;
import com.ralviria.totalvideoconverter.utils.ConverterUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

public class HomeScreenTest extends AppTestBase {

    SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void onlineHomeShowsServerAppsAndNativeAdAndPreparesTheApp() throws Exception {
        serve("stubs/app_server");
        SplashActivity home = launch();
        waitFor(() -> home.moreAppsGrid.getAdapter() != null);

        assertEquals(Arrays.asList("Photo Editor", "Video Cutter", "Slideshow Maker"), texts(home.moreAppsGrid, R.id.txtName));
        // The row's logo view holds a drawable once the grid is built.
        assertNotNull(((ImageView) row(home.moreAppsGrid, 0).findViewById(R.id.imgLogo)).getDrawable());
        assertEquals(View.VISIBLE, home.findViewById(R.id.loutAppGrid).getVisibility());
        // Online, the banner is hidden while the grid shows, the reverse of the offline case.
        assertEquals(View.GONE, home.findViewById(R.id.banner_layout).getVisibility());
        ViewGroup ads = home.findViewById(R.id.native_ad_container);
        // One native ad view is placed in the container, filled with the test ad's title and call
        // to action and one ad choices view.
        assertEquals(1, ads.getChildCount());
        assertEquals("Test Ad", ((TextView) ads.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Install Now", ((TextView) ads.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        assertEquals(1, ((ViewGroup) ads.findViewById(R.id.ad_choices_container)).getChildCount());

        // Launching also copies ffmpeg into java.io.tmpdir as an executable, makes the video
        // folder and starts the registration service.
        assertTrue(new File(System.getProperty("java.io.tmpdir"), "ffmpeg").canExecute());
        assertTrue(new File(ConverterUtils.videoFolder).isDirectory());
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void offlineHomeShowsBannerInsteadOfGridAndAd() {
        offline();
        SplashActivity home = launch();
        // Drains posted work so that the offline layout is final before it is checked.
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loutAppGrid).getVisibility());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void appListRepliesWithoutDataAndFailedRequestsShowNothing() throws Exception {
        offline();
        SplashActivity home = launch();
        Path folder = Files.createTempDirectory("server");
        Files.createDirectories(folder.resolve("photovideo_splash/105"));
        // The only served file replies with an empty apps array.
        Files.write(folder.resolve("photovideo_splash/105/1"), "{\"apps\":[]}".getBytes());
        serve(folder.toString());
        // run is called on this thread, so the request and its handling end before the assert; an
        // empty apps list leaves the grid with no adapter.
        new SplashLoader(home).run();
        assertNull(home.moreAppsGrid.getAdapter());

        int[] code = {0};
        // No file exists at this path, so the stub answers 404 and ApiClient passes that code to
        // onError.
        ApiClient.request("", "photovideo_splash/105/9", false, new ResponseCallback() {
            public void onResponse(int responseCode, String response) {
            }

            public void onError(int errorCode, String response) {
                code[0] = errorCode;
            }
        });
        assertEquals(404, code[0]);

        // With the server stopped the connection fails and ApiClient reports -1, so neither the
        // grid nor ConverterUtils.appNames gets an entry.
        server.stop(0);
        new SplashLoader(home).run();
        assertNull(home.moreAppsGrid.getAdapter());
        assertTrue(ConverterUtils.appNames.isEmpty());
    }

    @Test
    public void tappingAHomeGridAppOpensItsStoreLink() throws Exception {
        serve("stubs/app_server");
        SplashActivity home = launch();
        waitFor(() -> home.moreAppsGrid.getAdapter() != null);
        // The second row's link opens as an ACTION_VIEW intent to its market URI.
        home.moreAppsGrid.performItemClick(row(home.moreAppsGrid, 1), 1, 1);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.ralviria.videocutter", view.getDataString());

        // With activity checking on, an intent that no activity can handle fails, and the screen
        // shows a toast instead.
        shadowOf(app).checkActivities(true);
        home.moreAppsGrid.performItemClick(row(home.moreAppsGrid, 1), 1, 1);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreButtonOpensTheDeveloperPage() {
        offline();
        SplashActivity home = launch();
        home.findViewById(R.id.btn_more).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ConverterUtils.moreAppsUrl, view.getDataString());

        shadowOf(app).checkActivities(true);
        home.findViewById(R.id.btn_more).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuRatesSharesAndOpensThePolicy() {
        offline();
        SplashActivity home = launch();
        // The screen's own onCreateOptionsMenu fills the menu so that item IDs resolve.
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);

        home.onOptionsItemSelected(menu.findItem(R.id.rate));
        assertEquals("market://details?id=com.ralviria.totalvideoconverter", nextStarted().getDataString());

        home.onOptionsItemSelected(menu.findItem(R.id.share));
        // Without the read permission, share requests it and starts no chooser.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.onOptionsItemSelected(menu.findItem(R.id.share));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.ralviria.totalvideoconverter"));
        // With the permission, the shared intent carries the app's store link and a stream; once
        // the media store provider is registered, the same share has no stream.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        Robolectric.setupContentProvider(GalleryAndConvertTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        home.onOptionsItemSelected(menu.findItem(R.id.share));
        share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        home.onOptionsItemSelected(menu.findItem(R.id.more));
        // Offline, More shows the no-connection toast and starts nothing.
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        home.onOptionsItemSelected(menu.findItem(R.id.privacy_policy));
        assertStarted(WebActivity.class, nextStarted());
    }

    @Test
    public void backOnlineShowsInterstitialAndOpensExitScreen() {
        // Online by default: back starts the exit screen in a cleared new task and finishes home,
        // and the interstitial log line appears after idling.
        SplashActivity home = launch();
        home.onBackPressed();
        Intent exit = nextStarted();
        assertStarted(Last_activity.class, exit);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags());
        assertTrue(home.isFinishing());
        idle();
        assertEquals(1, shown("FacebookAds"));
    }

    @Test
    public void backOfflineExitsOnlyOnASecondPressWithinFiveSeconds() {
        offline();
        SplashActivity home = launch();
        home.onBackPressed();
        assertEquals("Please Click BACK Again to Exit", ShadowToast.getTextOfLatestToast());
        // Idling five seconds lets the first press lapse, so the next press warns again and only a
        // third press right after it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void pushRegistrationStoresTheTokenAndTheHomeScreenTakesIt() {
        offline();
        launch();
        Intent registration = shadowOf(app).getNextStartedService();
        // Handles the registration intent that the launch started, synchronously on this thread.
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();
        // Idling delivers the registrationComplete broadcast, on which the home screen copies the
        // stored token into ConverterUtils.deviceToken.
        idle();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        String token = preferences.getString("device_token", null);
        assertNotNull(token);
        assertEquals(token, ConverterUtils.deviceToken);

        // With sentTokenToServer false and a different stored token, a later broadcast leaves
        // deviceToken as it was.
        preferences.edit().putBoolean("sentTokenToServer", false).putString("device_token", "other").commit();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("registrationComplete"));
        idle();
        assertEquals(token, ConverterUtils.deviceToken);
    }
}
