/*
 * Tests the exit screen. Online, it lists the apps the stub server serves and opens their store
 * links. Offline, it hides the grid. Its yes, no and back controls either finish it or return
 * home. Each test sets the network with serve or offline before launching, because the assertions
 * right after setup depend on it.
 */
package com.ralviria.totalvideoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ExitScreenTest extends AppTestBase {

    Last_activity launch() {
        return Robolectric.buildActivity(Last_activity.class).setup().get();
    }

    @Test
    public void onlineExitScreenShowsItsOwnAppsAndOpensTheirLinks() throws Exception {
        serve("stubs/app_server");
        Last_activity exit = launch();
        // Waits for the adapter to appear, which shows that the background request's reply has
        // reached the grid.
        waitFor(() -> exit.moreAppsGrid.getAdapter() != null);
        assertEquals(Arrays.asList("Music Player", "Audio Cutter"), texts(exit.moreAppsGrid, R.id.txtname));
        // Tapping the second row starts a view intent with that app's market link.
        exit.moreAppsGrid.performItemClick(row(exit.moreAppsGrid, 1), 1, 1);
        assertEquals("market://details?id=com.ralviria.audiocutter", nextStarted().getDataString());

        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void offlineExitScreenHidesTheGridAndNoReturnsHome() {
        offline();
        Last_activity exit = launch();
        assertEquals(View.GONE, exit.findViewById(R.id.cardviewGrid).getVisibility());
        exit.findViewById(R.id.btnNo).performClick();
        // No starts the home screen and also finishes the exit screen.
        assertStarted(SplashActivity.class, nextStarted());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void doubleBackExits() {
        offline();
        Last_activity exit = launch();
        // The first back press only shows a warning toast; a second press right after it finishes
        // the screen.
        exit.onBackPressed();
        assertEquals("Please Click BACK Again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(exit.isFinishing());
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
    }
}
