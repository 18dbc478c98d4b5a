package com.ralviria.totalvideoconverter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as its host does, for the README's start command (kept out of the test run): the
 * manifest's launcher activity, with the app server of the "app.server.url" property, and prints
 * what the home screen shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        GridView grid = home.findViewById(R.id.grid_More_Apps);
        waitFor(() -> grid.getAdapter() != null);
        System.out.println("Home screen (" + launcher.getSimpleName() + ")");
        System.out.println("  more apps grid: " + texts(grid, R.id.txtName) + shown(home, R.id.loutAppGrid));
        System.out.println("  banner:" + shown(home, R.id.banner_layout));
        System.out.println("  native ad:" + shown(home, R.id.native_ad_container) + " " + texts(home, R.id.native_ad_title));
    }

    static String shown(Activity screen, int id) {
        return screen.findViewById(id).isShown() ? " shown" : " hidden";
    }

    static String texts(Activity screen, int id) {
        View text = screen.findViewById(id);
        return text == null ? "" : ((TextView) text).getText().toString();
    }
}
