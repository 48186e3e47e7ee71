package ru.pelraro.ui.fragments.mailbox;

/**
 * Told when a form of the mail page is submitted: started, handled by the page's script, finished.
 */
public interface SubmitHandlerListener {
    void onSubmitStarted();

    void onSubmitHandled();

    void onSubmitFinished();
}
