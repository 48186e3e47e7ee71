package ru.pelraro.data.entities;

/**
 * An address the app answers a ping from the server on.
 */
public class PongUrl {

    private final String url;

    public PongUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
