/*
 * Lets code outside Hilt's injection get the app-wide MyTrackerWrapper: the entry point is
 * installed in the singleton component, and the static getter looks it up through the application.
 */
package ru.pelraro.mytracker.di

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import ru.pelraro.mytracker.MyTrackerWrapper

/** The install tracker for code Hilt does not inject. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MyTrackerEntryPoint {
    val myTrackerWrapper: MyTrackerWrapper

    companion object {
        /**
         * Any context works, because EntryPointAccessors reaches the application component from
         * it.
         */
        @JvmStatic
        fun getMyTrackerWrapper(context: Context): MyTrackerWrapper =
            EntryPointAccessors.fromApplication(context, MyTrackerEntryPoint::class.java).myTrackerWrapper
    }
}
