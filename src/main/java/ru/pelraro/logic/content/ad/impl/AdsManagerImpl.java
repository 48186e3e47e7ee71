/*
 * Holds the Application it is given; the AdsManager interface it implements declares no methods.
 */
package ru.pelraro.logic.content.ad.impl;

import android.app.Application;

import ru.pelraro.logic.content.ad.AdsManager;

/**
 * The app's ads manager.
 */
public class AdsManagerImpl implements AdsManager {

    private final Application application;

    public AdsManagerImpl(Application application) {
        this.application = application;
    }
}
