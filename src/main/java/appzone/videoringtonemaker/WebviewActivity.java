/*
 * WebviewActivity shows the privacy policy page from AppLinks.privacyPolicyUrl in a WebView with
 * JavaScript on. Its client keeps http and https links inside the view and hands other schemes to
 * the system. It shows load errors as a toast.
 */
package appzone.videoringtonemaker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import unnamed.AppLinks;

public class WebviewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initComponants();
    }

    @SuppressWarnings("deprecation")
    private void initComponants() {

        webView = findViewById(R.id.wvPrivacyPolicy);

        WebSettings webviewSettings = webView.getSettings();
        webviewSettings.setJavaScriptEnabled(true);
        webviewSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        WebViewClient webviewClientCallback = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Web links stay inside this WebView. Any other scheme, such as mailto or tel,
                // goes to the system as ACTION_VIEW and is not loaded here; with no app for it,
                // the page stays.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the WebView load the link itself.
                    return false;
                }

                // Otherwise allow the OS to handle it
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // If no app can open the scheme, nothing happens and the current page stays.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                // Returning true tells the WebView not to load this URL itself.
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // This older onReceivedError overload is the deprecated one that the annotation
                // above covers.
                Toast.makeText(WebviewActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        };

        webView.setWebViewClient(webviewClientCallback);

        webView.loadUrl(AppLinks.privacyPolicyUrl);

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once instead of going back through the WebView's page history.
        finish();
    }


}
