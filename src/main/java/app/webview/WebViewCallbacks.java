/*
 * Lets callers swap the WebView client, reload, and release the view.
 */
package app.webview;

import android.webkit.WebViewClient;

public interface WebViewCallbacks {
    void setWebViewClient(final WebViewClient client);

    void release();

    void reload();
}
