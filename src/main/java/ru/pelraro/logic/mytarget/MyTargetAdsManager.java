package ru.pelraro.logic.mytarget;

import java.util.List;

/**
 * The myTarget ads of the app.
 */
public interface MyTargetAdsManager {

    /** Gets the ads loaded for the asked slots; null when none could be loaded. */
    interface LoadAdsListener {
        void onCompleted(List ads);
    }
}
