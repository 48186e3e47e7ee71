/*
 * Each script report is reposted to a Handler bound to the main looper, so the listener always
 * runs on the main thread, whatever thread the WebView calls the annotated methods on. The bridge
 * keeps no state of its own beyond the listener and that handler.
 */
package ru.pelraro.js.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The mail page's script's way to report its rendering; each report reaches the listener on the main thread.
 */
public class MessageRenderJsBridge {

    private final MessageRenderStatusListener listener;
    /**
     * Bound to the main looper when the bridge is built, so posting reaches the main thread even
     * if the bridge is created on another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MessageRenderJsBridge(MessageRenderStatusListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onBodyHeightChanged(int height) {
        handler.post(() -> listener.onBodyHeightChanged(height));
    }

    @JavascriptInterface
    public void onViewportHeightChanged(int height) {
        handler.post(() -> listener.onViewportHeightChanged(height));
    }

    @JavascriptInterface
    public void onContentHeightChanged(int height) {
        handler.post(() -> listener.onContentHeightChanged(height));
    }

    @JavascriptInterface
    public void onRenderFinished() {
        handler.post(listener::onRenderFinished);
    }

    @JavascriptInterface
    public void onSquashButtonClicked() {
        // The listener is told the click came from JavaScript by passing true.
        handler.post(() -> listener.onSquashButtonClicked(true));
    }
}
