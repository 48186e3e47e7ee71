package ru.pelraro.logic.content;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import ru.pelraro.dependencies.BaseModuleEntryPoint;

/**
 * An access event of a fragment: it asks the data manager for something and hands the answer to the fragment's
 * handler, on the main thread and only while the fragment is still added.
 */
public abstract class FragmentAccessEvent<F extends Fragment, L> implements AccessEvent, DataManager.Callback<L>, Serializable {

    private static final long serialVersionUID = 1L;

    private final transient WeakReference<F> fragmentRef;

    protected FragmentAccessEvent(F fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    /** An event that is not run again once a refused access is given back ({@link Recoverable.False}). */
    protected FragmentAccessEvent(F fragment, Recoverable recoverable) {
        this(fragment);
    }

    /** The fragment, while it is still added to its screen. */
    protected F getOwnerOrThrow() throws AccessibilityException {
        F fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            throw new AccessibilityException("the fragment is gone");
        }
        return fragment;
    }

    /** The event did its work without a call to the data manager. */
    protected void onEventComplete() {
    }

    protected DataManager getDataManagerOrThrow() throws AccessibilityException {
        F fragment = fragmentRef.get();
        if (fragment == null || fragment.getContext() == null) {
            throw new AccessibilityException("the fragment is gone");
        }
        return BaseModuleEntryPoint.getDataManager(fragment.requireContext());
    }

    /** The answer reaches the fragment on the main thread: the data manager may answer on its worker's. */
    @Override
    public void handle(DataManager.Call<L> call) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> handle(call));
            return;
        }
        F fragment = fragmentRef.get();
        if (fragment != null && fragment.isAdded()) {
            call.call(getCallHandler(fragment));
        }
    }

    @NonNull
    protected abstract L getCallHandler(@NonNull F fragment);
}
