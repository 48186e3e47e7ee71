package ru.pelraro.dependencies

import android.content.Context

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import ru.pelraro.logic.profile.AuthOperationExecutor

/**
 * What a screen that Hilt does not inject needs to build its interactor factory (InteractorFactoryCreator.create).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface InteractorEntryPoint {
    val authOperationExecutor: AuthOperationExecutor

    companion object {
        @JvmStatic
        fun getAuthOperationExecutor(context: Context): AuthOperationExecutor =
            EntryPointAccessors.fromApplication(context, InteractorEntryPoint::class.java).authOperationExecutor
    }
}
