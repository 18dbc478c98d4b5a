/*
 * Controls page loading in the in-app web view. A load error is shown as a short toast with the
 * error description. http and https links load inside the view, and any other scheme is passed to
 * an external app through a browsable view intent.
 */
package com.ralviria.totalvideoconverter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebErrorClient extends WebViewClient {
    final WebActivity activity;

    WebErrorClient(WebActivity activity) {
        this.activity = activity;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(this.activity, description, Toast.LENGTH_SHORT).show();
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Non-web schemes are handed to other apps
        if(!url.startsWith("http:") && !url.startsWith("https:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector leaves the intent to be resolved only by its
            // action, the browsable category and its data.
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app takes the link; the page stays as it is.
            }
            return true;
        } else {
            return false;
        }
    }
}
