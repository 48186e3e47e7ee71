package ru.pelraro.ui.fragments.mailbox;

import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.pelraro.util.log.Log;

/**
 * Loads a mail's inline image for its web view, signed with the account's token when there is one.
 */
public class WebViewInlineImageDownloader {

    private static final Log LOG = Log.getLog("WebViewInlineImageDownloader");

    public WebResourceResponse load(String link, String authToken) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
            if (authToken != null) {
                connection.setRequestProperty("Authorization", "Bearer " + authToken);
            }
            String type = connection.getContentType();
            return new WebResourceResponse(type == null ? "image/*" : type.split(";")[0], null, connection.getInputStream());
        } catch (IOException e) {
            LOG.w("inline image not loaded: " + link, e);
            return null;
        }
    }
}
