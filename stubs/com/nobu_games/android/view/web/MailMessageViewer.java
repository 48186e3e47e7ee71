// Stand-in for the outside mail viewer library (com.nobu_games.android.view.web): the view that renders a
// mail's HTML body. Only the members the app calls, written from its callers.
package com.nobu_games.android.view.web;

public interface MailMessageViewer {

    /** How the body is rendered. */
    enum Type {
        WEB_VIEW
    }

    /** Told when text selection (the action mode) starts and ends, and about selected text and urls. */
    interface ActionModeListener {
        void onActionModeStarted();

        void onActionModeFinished();

        void onUrlAction(String action);

        void onSelectionChanged(String url);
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
}
