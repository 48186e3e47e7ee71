package ru.pelraro.ui.fragments.utils;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.concurrent.Callable;

import ru.pelraro.utils.safeutils.Handler;

/**
 * Runs work that needs the system WebView once it can be loaded; a WebView that cannot be
 * loaded (missing or being updated) goes to the error handler instead of crashing.
 */
public class WebViewUtil {

    private final Context context;

    private WebViewUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WebViewUtil from(Context context) {
        return new WebViewUtil(context);
    }

    public Task onReady(Callable<Void> action) {
        return new Task(action);
    }

    public class Task {

        private final Callable<Void> action;
        private Handler<Throwable, Void> errorHandler;

        Task(Callable<Void> action) {
            this.action = action;
        }

        public Task onError(Handler<Throwable, Void> errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        public void perform() {
            try {
                // loads the WebView provider; throws when the WebView is unavailable
                CookieManager.getInstance();
                action.call();
            } catch (Throwable e) {
                if (errorHandler != null) {
                    errorHandler.call(e);
                }
            }
        }
    }
}
