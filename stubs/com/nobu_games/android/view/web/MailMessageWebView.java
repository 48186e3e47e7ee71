// Stand-in for the app's WebView-based MailMessageViewer (com.nobu_games.android.view.web, served by no registry):
// the called members over the platform WebView and its settings.
package com.nobu_games.android.view.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MailMessageWebView extends WebView implements MailMessageViewer {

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
