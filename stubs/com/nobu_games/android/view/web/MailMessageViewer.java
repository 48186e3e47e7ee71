// Stand-in for the outside mail viewer library (com.nobu_games.android.view.web): the view that renders a
// mail's HTML body. Only the members the app calls, written from its callers.
package com.nobu_games.android.view.web;

import android.content.Context;

public interface MailMessageViewer {

    /** How the body is rendered. */
    enum Type {
        WEB_VIEW
    }

    /** Told when text selection (the action mode) starts and ends, and about selected text and urls. */
    interface ActionModeListener {
        void onActionModeStarted();

        void onActionModeFinished();

        default void onUrlAction(String action) {
        }

        default void onSelectionChanged(String url) {
        }
    }

    Type getType();

    void addActionModeListener(ActionModeListener listener);

    /** Shows the given HTML body; links open through the listener. */
    void showHtml(String html, LinkListener listener);

    void setVisibility(int visibility);

    void invalidate();

    interface LinkListener {
        void onLinkClicked(String url);
    }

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
