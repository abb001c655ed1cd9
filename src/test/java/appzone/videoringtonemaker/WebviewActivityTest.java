/*
 * Exercises the privacy-policy screen. It loads the policy URL with JavaScript on, and its
 * WebViewClient keeps http and https links in the view while handing any other scheme to an
 * ACTION_VIEW intent. A load error shows its description as a toast, and back finishes the screen.
 */
package appzone.videoringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppLinks;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @SuppressWarnings("deprecation")
    @Test
    public void loadsThePolicyKeepsWebLinksInsideAndSendsOthersOut() {
        WebviewActivity activity = Robolectric.setupActivity(WebviewActivity.class);
        WebView webView = activity.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(AppLinks.privacyPolicyUrl, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning false means the WebView loads the link itself, so no intent may be started for
        // either scheme.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://example.org/a"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.org/b"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@example.org"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse("mailto:someone@example.org"), out.getData());

        // From here Robolectric refuses to start an intent that no activity resolves, as on a
        // device without a mail app. The client must still report the link as handled and leave
        // the screen open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@example.org"));
        assertFalse(activity.isFinishing());

        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED",
                AppLinks.privacyPolicyUrl);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
