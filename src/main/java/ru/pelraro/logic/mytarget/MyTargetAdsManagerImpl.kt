package ru.pelraro.logic.mytarget

import android.content.Context

/**
 * The myTarget ads of the mail screens, for the app [context].
 */
class MyTargetAdsManagerImpl private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun create(context: Context) = MyTargetAdsManagerImpl(context.applicationContext)
    }
}
