package ru.pelraro.ui.fragments.mailbox;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * The mail page's script's way to report a form submit; each report reaches the listener on the main thread.
 */
public class SubmitHandlerJsBridge {

    private final SubmitHandlerListener listener;
    private final Handler handler;

    public SubmitHandlerJsBridge(SubmitHandlerListener listener, Context context) {
        this.listener = listener;
        this.handler = new Handler(context.getMainLooper());
    }

    @JavascriptInterface
    public void onSubmitStarted() {
        handler.post(listener::onSubmitStarted);
    }

    @JavascriptInterface
    public void onSubmitHandled() {
        handler.post(listener::onSubmitHandled);
    }

    @JavascriptInterface
    public void onSubmitFinished() {
        handler.post(listener::onSubmitFinished);
    }
}
