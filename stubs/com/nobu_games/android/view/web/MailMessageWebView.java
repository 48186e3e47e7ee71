// Stand-in for the outside mail viewer library (com.nobu_games.android.view.web): a WebView that renders
// a mail's HTML body and hands clicked links to the app.
package com.nobu_games.android.view.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView whose viewer settings go straight to its WebSettings. showHtml loads the HTML (empty
 * when null) as UTF-8 text/html and hands each link navigation to the listener, returning true so
 * the WebView does not load it itself. The six-argument load only records the token for
 * getAuthToken before calling WebView's own five-argument load. The background is black for the
 * dark theme, white otherwise.
 */
public class MailMessageWebView extends WebView implements MailMessageViewer {

    private final List<ActionModeListener> actionModeListeners = new ArrayList<>();

    public MailMessageWebView(Context context) {
        super(context);
    }

    @Override
    public Type getType() {
        return Type.WEB_VIEW;
    }

    @Override
    public void addActionModeListener(ActionModeListener listener) {
        actionModeListeners.add(listener);
    }

    @Override
    public void showHtml(String html, final LinkListener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                listener.onLinkClicked(request.getUrl().toString());
                return true;
            }
        });
        loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    private String authToken;

    public MailMessageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initBackground(Context context, boolean darkTheme) {
        setBackgroundColor(darkTheme ? Color.BLACK : Color.WHITE);
    }

    @Override
    public void setJavaScriptEnabled(boolean enabled) {
        getSettings().setJavaScriptEnabled(enabled);
    }

    @Override
    public void setSupportZoom(boolean support) {
        getSettings().setSupportZoom(support);
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        getSettings().setUseWideViewPort(use);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        getSettings().setLoadWithOverviewMode(overview);
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        getSettings().setBuiltInZoomControls(enabled);
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        getSettings().setDisplayZoomControls(enabled);
    }

    @Override
    public void setMixedContentMode(int mode) {
        getSettings().setMixedContentMode(mode);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl, String authToken) {
        this.authToken = authToken;
        loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public String getAuthToken() {
        return authToken;
    }
}
