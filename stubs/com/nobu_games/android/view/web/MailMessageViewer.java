// Stand-in for com.nobu_games.android.view.web.MailMessageViewer, the app's mail body viewer that is kept under an
// outside library's name and served by no registry: the members the compose screen calls, implemented by
// MailMessageWebView over the platform WebView.
package com.nobu_games.android.view.web;

import android.content.Context;

public interface MailMessageViewer {

    void setVisibility(int visibility);

    void requestLayout();

    void initBackground(Context context, boolean darkTheme);

    void setJavaScriptEnabled(boolean enabled);

    void setSupportZoom(boolean support);

    void setUseWideViewPort(boolean use);

    void setLoadWithOverviewMode(boolean overview);

    void setBuiltInZoomControls(boolean enabled);

    void setDisplayZoomControls(boolean enabled);

    void setInitialScale(int scaleInPercent);

    void addJavascriptInterface(Object object, String name);

    void setMixedContentMode(int mode);

    /** Loads the page; the account's token, when there is one, signs the viewer's own requests for the page's images. */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl, String authToken);

    String getAuthToken();
}
