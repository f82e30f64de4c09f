package bridge;

import android.content.Context;
import android.webkit.WebView;

/**
 * Base of a page's JavaScript bridge: keeps the context and the WebView it serves.
 */
public class JsBridgeBase {
    public Context context;
    public WebView webView;

    /**
     * Keeps both as given. Nothing here checks them for null.
     */
    public JsBridgeBase(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }
}
