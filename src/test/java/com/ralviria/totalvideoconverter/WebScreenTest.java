/*
 * Tests WebActivity, which shows the privacy policy in a WebView. The first test checks the loaded
 * address, that JavaScript is on, and that the back control finishes the screen. The second takes
 * the page's WebViewClient from its shadow and calls it directly: other schemes are handed to
 * outside apps and return true, https returns false so the page loads in place, and a load error
 * is shown as a toast of its description.
 */
package com.ralviria.totalvideoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WebScreenTest extends AppTestBase {

    @Test
    public void privacyPolicyLoadsWithJavaScriptAndBackCloses() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView page = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("http://policy-host.example/admin/policy.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        web.findViewById(R.id.backWeb).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void otherSchemesGoToOtherAppsAndErrorsShowTheirDescription() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView page = web.findViewById(R.id.wvPrivacyPolicy);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // A mailto link must be consumed and passed on as a browsable view intent carrying the
        // same address.
        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:privacy@example.com"));
        Intent mail = nextStarted();
        assertEquals("mailto:privacy@example.com", mail.getDataString());
        assertTrue(mail.hasCategory(Intent.CATEGORY_BROWSABLE));
        // From here a start with no matching app throws; the client must still return true, so a
        // missing mail app is handled without a crash.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:privacy@example.com"));
        assertFalse(client.shouldOverrideUrlLoading(page, "https://example.com/terms.html"));

        // The error's description text, not its code, becomes the toast.
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "http://policy-host.example/");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }
}
