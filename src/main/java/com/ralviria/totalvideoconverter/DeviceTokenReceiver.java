/*
 * Copies a saved device token into ConverterUtils.deviceToken when a broadcast reaches the splash
 * screen. The copy happens only once the default shared preferences hold sentTokenToServer as
 * true. Otherwise the static field keeps whatever it held before.
 */
package com.ralviria.totalvideoconverter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralviria.totalvideoconverter.utils.ConverterUtils;

class DeviceTokenReceiver extends BroadcastReceiver {
    final SplashActivity activity;

    DeviceTokenReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        boolean sentToken = sharedPreferences
                .getBoolean("sentTokenToServer", false);
        if (sentToken) {
            // getString gives null when no device_token entry is saved, even if the flag is set.
            ConverterUtils.deviceToken = sharedPreferences.getString("device_token", null);
            // Only whether the token is present is logged, never its value.
            Log.d("Splash2Activity", "onReceive() called with: DEVICE_ID[ " + (ConverterUtils.deviceToken != null ? "<set>" : "null") + " ]");
        }

    }
}
