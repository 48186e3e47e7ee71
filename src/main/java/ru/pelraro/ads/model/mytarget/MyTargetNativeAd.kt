package ru.pelraro.ads.model.mytarget

/** A loaded myTarget native ad, and when it was loaded. */
class MyTargetNativeAd(val cachedAt: Long?)
