package ru.pelraro.dependencies

import android.content.Context

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import ru.pelraro.network.NetworkServiceFactory

/**
 * The app's network client for code that Hilt does not inject; reach it through [accessor].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface NetworkEntryPoint {
    val networkServiceFactory: NetworkServiceFactory

    class Accessor {
        fun getNetworkInterceptorFactory(context: Context): NetworkServiceFactory =
            EntryPointAccessors.fromApplication(context, NetworkEntryPoint::class.java).networkServiceFactory
    }

    companion object {
        val accessor = Accessor()
    }
}
