package ru.pelraro.js;

/**
 * Receives a mail body with the scripts appended.
 */
public interface AppendScriptsToMailBodyListener {

    void onScriptsAppended(String html);
}
