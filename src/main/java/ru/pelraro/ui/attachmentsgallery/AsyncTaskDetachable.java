/*
 * Holds the fragment only weakly, so the running task never keeps it alive. onDetach drops the
 * reference outright. onPostExecute runs on the main thread once the work ends, and passes the
 * result to onComplete only while a fragment is still held and the task was not cancelled.
 */
package ru.pelraro.ui.attachmentsgallery;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import ru.pelraro.logic.content.Detachable;

/**
 * Background work of a fragment that hands its result to the fragment only while it is still attached.
 */
@SuppressWarnings("deprecation")
public abstract class AsyncTaskDetachable<Params, Progress, Result, F extends Fragment>
        extends AsyncTask<Params, Progress, Result> implements Detachable {

    private WeakReference<F> fragmentRef;

    public AsyncTaskDetachable(F fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public F getFragment() {
        return fragmentRef.get();
    }

    @Override
    public void onDetach() {
        fragmentRef = new WeakReference<>(null);
    }

    @Override
    protected void onPostExecute(Result result) {
        F fragment = getFragment();
        // A null fragment means it was detached or collected; a cancelled task's result is dropped
        // even when the fragment is still there.
        if (fragment != null && !isCancelled()) {
            onComplete(fragment, result);
        }
    }

    protected abstract void onComplete(@NonNull F fragment, Result result);
}
