package ru.pelraro.js.bridge;

/**
 * What the mail page's script reports about its rendering.
 */
public interface MessageRenderStatusListener {
    void onBodyHeightChanged(int height);

    void onViewportHeightChanged(int height);

    void onContentHeightChanged(int contentHeight);

    void onRenderFinished();

    void onSquashButtonClicked(boolean fromJavaScript);
}
