package ru.pelraro.js.config;

/**
 * The settings of the scripts run in a mail body: whether media queries pick the dark colours,
 * how the body is darkened (the JS value of dark_mode_async) and whether it is darkened sneakily.
 */
public class ScriptConfig {

    private final boolean mediaQueriesEnabled;
    private final String darkModeAsync;
    private final boolean darkModeSneaky;

    public ScriptConfig(boolean mediaQueriesEnabled, String darkModeAsync, boolean darkModeSneaky) {
        this.mediaQueriesEnabled = mediaQueriesEnabled;
        this.darkModeAsync = darkModeAsync;
        this.darkModeSneaky = darkModeSneaky;
    }

    public boolean isMediaQueriesEnabled() {
        return mediaQueriesEnabled;
    }

    public String getDarkModeAsync() {
        return darkModeAsync;
    }

    public boolean isDarkModeSneaky() {
        return darkModeSneaky;
    }
}
