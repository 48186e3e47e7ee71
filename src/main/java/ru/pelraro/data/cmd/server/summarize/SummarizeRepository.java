package ru.pelraro.data.cmd.server.summarize;

/**
 * Summaries of letters: made by the server, kept in the database.
 */
public interface SummarizeRepository {

    /** Hears the server's summary of a letter. */
    interface Callback {
        void onSummarizeReceived(String summarize);

        void onSummarizeFailed(Throwable error, String message);
    }

    /** Hears the summary kept in the database. */
    interface DbCallback {
        void onSummarizeLoaded(String summarize);

        void onSummarizeSaved();

        void onError();
    }
}
