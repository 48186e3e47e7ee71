// Stand-in for the outside mail viewer library (com.nobu_games.android.view.web): a WebView that renders
// a mail's HTML body and hands clicked links to the app.
package com.nobu_games.android.view.web;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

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
}
