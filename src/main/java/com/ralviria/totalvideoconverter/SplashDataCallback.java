/*
 * Parses the reply to the splash app-list request and fills the shared ConverterUtils lists. For
 * each item in the data array it appends app_icon, app_name and app_link to exitAppLogos,
 * exitAppNames and exitAppUrls, then calls showApps on the task's activity. Entries are appended
 * to what the lists already hold. JSON errors are printed and swallowed, and onError does nothing.
 */
package com.ralviria.totalvideoconverter;

import com.ralviria.totalvideoconverter.utils.ConverterUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SplashDataCallback implements ResponseCallback {
    final SplashDataTask splashTask;

    SplashDataCallback(SplashDataTask splashTask) {
        this.splashTask = splashTask;
    }

    @Override
    public void onResponse(int responseCode, String response) {
        System.out.println("Response-" + response);
        System.out.println("Code-" + responseCode);
        try {
            // A response that is not a JSON object, or that has no data array, throws here before
            // the loop runs.
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            // If any entry lacks one of the three keys, the loop stops at that point, the entries
            // already read stay in the lists, and showApps is not called.
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject object = jsonArray.getJSONObject(index);
                String name = object.getString("app_name");
                String link = object.getString("app_link");
                String icon = object.getString("app_icon");
                System.out.println("photo_url -" + name);
                System.out.println("photo_url -" + link);
                System.out.println("photo_url -" + icon);
                // The three adds run only after all three keys are read, so the lists stay the
                // same length even when a later entry throws. That keeps one index pointing at one
                // app in every list.
                ConverterUtils.exitAppLogos.add(icon);
                ConverterUtils.exitAppNames.add(name);
                ConverterUtils.exitAppUrls.add(link);

            }
            splashTask.activity.showApps();

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * A failed request leaves the lists unchanged, and showApps is not called.
     */
    @Override
    public void onError(int errorCode, String response) {

    }
}
