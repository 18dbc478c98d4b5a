/*
 * Parses the splash app-list response, fills the shared ConverterUtils lists, then asks the splash
 * activity to show the grid. The body must be a JSON object with a "data" array whose entries each
 * carry app_name, app_link and app_icon. Each entry appends to appLogos, appNames and appUrls
 * together, so one index addresses the same app in all three lists.
 */
package com.ralviria.totalvideoconverter;

import com.ralviria.totalvideoconverter.utils.ConverterUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppListResponseListener implements ResponseCallback {
    final SplashLoader splashLoader;

    AppListResponseListener(SplashLoader loader) {
        this.splashLoader = loader;
    }

    @Override
    public void onError(int responseCode, String result) {

    }

    @Override
    public void onResponse(int resultCode, String result) {
        System.out.println("Response-" + result);
        System.out.println("Code-" + resultCode);
        try {
            JSONObject jsonRootObject = new JSONObject(result);
            JSONArray jsonArray = jsonRootObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String name = obj.getString("app_name");
                String link = obj.getString("app_link");
                String icon = obj.getString("app_icon");
                System.out.println("photo_url -" + name);
                System.out.println("photo_url -" + link);
                System.out.println("photo_url -" + icon);
                ConverterUtils.appLogos.add(icon);
                ConverterUtils.appNames.add(name);
                ConverterUtils.appUrls.add(link);

            }

            splashLoader.activity.showAppGrid();
        } catch (JSONException e) {
            // A missing key or malformed body stops parsing here; entries already appended stay in
            // the lists and showAppGrid is not called.
            e.printStackTrace();
        }
    }
}
