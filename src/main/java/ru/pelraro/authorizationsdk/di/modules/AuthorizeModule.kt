/*
 * Binds the second-factor interactor, a Context-backed Resources wrapper, a StatusNavBarHelper and
 * two coroutine dispatchers into the Dagger graph. None of these providers has a scope annotation,
 * so each injection builds a new object. The exception is the dispatchers, which return the shared
 * Dispatchers singletons.
 */
package ru.pelraro.authorizationsdk.di.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Qualifier
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import ru.pelraro.android_utils.wrapper.ContextResources
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.secondfactor.data.SecondStepRepository
import ru.pelraro.authorizationsdk.feature.secondfactor.domain.SecondStepInteractor
import ru.pelraro.authorizationsdk.feature.secondfactor.domain.SecondStepInteractorImpl
import statusnavbars.StatusNavBarHelper

@Module
internal class AuthorizeModule {

    @Provides
    fun createSecondStepInteractor(secondStepRepository: SecondStepRepository): SecondStepInteractor =
        SecondStepInteractorImpl(secondStepRepository)

    @Provides
    fun createResources(context: Context): Resources = ContextResources(context)

    @Provides
    fun createStatusNavBarHelper(): StatusNavBarHelper = StatusNavBarHelper()

    /**
     * IoDispatcher and DefaultDispatcher tell apart the two CoroutineDispatcher bindings below.
     * Without them, Dagger would reject the module for binding the same type twice.
     */
    @Qualifier
    internal annotation class IoDispatcher

    @Qualifier
    internal annotation class DefaultDispatcher

    @IoDispatcher
    @Provides
    fun getIoDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    @DefaultDispatcher
    @Provides
    fun getDefaultDispatcher(): CoroutineDispatcher {
        return Dispatchers.Default
    }
}
