/*
 * Exit screen with yes and no buttons and, when a connection is available, a grid of other apps
 * taken from the static ConverterUtils exit lists. Loading empties those shared lists and runs
 * SplashDataTask on a separate thread. showApps wraps the lists in an AppStoreAdapter and sets it
 * through SetAdapterTask on the UI thread. Back needs a second press before the default handling
 * runs.
 */
package com.ralviria.totalvideoconverter;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviria.totalvideoconverter.adapter.AppStoreAdapter;
import com.ralviria.totalvideoconverter.utils.ConverterUtils;

public class Last_activity extends Activity {

    TextView yesButton;
    TextView noButton;
    GridView moreAppsGrid;
    CardView appsCard;

    /**
     * Set by the first back press and read on the next one to decide whether to run the default
     * back handling.
     */
    boolean backPressedOnce = false;

    /**
     * Called from onCreate only when isNetworkAvailable returns true.
     */
    private void loadData() {
        ConverterUtils.exitAppNames.clear();
        ConverterUtils.exitAppUrls.clear();
        ConverterUtils.exitAppLogos.clear();

        if (ConverterUtils.exitAppNames.size() > 0)
            showApps();
        else
            fetchApps();
    }


    /**
     * Must run after setContentView(R.layout.activity_last). onCreate uses appsCard, yesButton and
     * noButton right after this call.
     */
    private void bindViews() {
        yesButton = (TextView) findViewById(R.id.btnYes);
        noButton = (TextView) findViewById(R.id.btnNo);
        moreAppsGrid = (GridView) findViewById(R.id.grid_More_Apps);
        appsCard = (CardView) findViewById(R.id.cardviewGrid);
    }

    /**
     * Empties the shared static lists before SplashDataTask starts on a separate thread, so the
     * task starts from empty lists.
     */
    private void fetchApps() {

        ConverterUtils.exitAppNames.clear();
        ConverterUtils.exitAppUrls.clear();
        ConverterUtils.exitAppLogos.clear();

        Thread fetchThread = new Thread(
                new SplashDataTask(this)
        );

        fetchThread.start();
    }

    /**
     * The adapter is built on the calling thread, but it is attached through runOnUiThread. That
     * lets showApps be called from a thread other than the UI thread.
     */
    final void showApps() {
        final AppStoreAdapter adapter = new AppStoreAdapter(Last_activity.this, ConverterUtils.exitAppUrls, ConverterUtils.exitAppLogos, ConverterUtils.exitAppNames);
        runOnUiThread(
                new SetAdapterTask(this, adapter)
        );
        moreAppsGrid.setOnItemClickListener(new AppLinkClickListener(this));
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

    @Override

    public void onBackPressed() {
        // A second press runs the default back handling. The first press only sets the flag, shows
        // a hint and posts ResetFlagTask to run 5000 ms later.
        if (this.backPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, "Please Click BACK Again to Exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new ResetFlagTask(this), 5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last);
        bindViews();

        // When offline, the whole apps card is hidden and no fetch thread is started. The yes and
        // no listeners below are attached in either case.
        if (isNetworkAvailable()) {
            loadData();
        } else {
            appsCard.setVisibility(View.GONE);
        }

        yesButton.setOnClickListener(new FinishClickListener(this));
        noButton.setOnClickListener(new OpenSplashClickListener(this));
    }
}
