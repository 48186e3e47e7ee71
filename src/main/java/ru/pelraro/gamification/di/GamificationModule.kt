/*
 * Hilt bindings in the singleton component for the challenge feature. The repository is a
 * singleton with its own IO coroutine scope, while the delegate, the tooltip interactor and the
 * icon settings interactor are unscoped, so each injection builds a new one over that same
 * repository and its state. The tooltip interactor gets its analytics from Locator rather than
 * from Hilt.
 */
package ru.pelraro.gamification.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.gamification.ChallengeDelegate
import ru.pelraro.gamification.ChallengeRepository
import ru.pelraro.gamification.ChallengeRepositoryImpl
import ru.pelraro.gamification.GamificationAnalytics
import ru.pelraro.gamification.interactor.GamificationAppInteractor
import ru.pelraro.gamification.interactor.GamificationAppInteractorImpl
import ru.pelraro.gamification.settings.view.IconSettingsInteractor
import ru.pelraro.gamification.settings.view.IconSettingsInteractorImpl
import ru.pelraro.kit.routing.Router
import ru.pelraro.march.internal.work.WorkScheduler
import ru.pelraro.utils.Locator

/**
 * The challenge's bindings: one repository for the app, behind the portal screen's delegate, the tooltip's
 * interactor and the settings' icon section.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object GamificationModule {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the repository's other work
     * in the same scope.
     */
    @Provides
    @Singleton
    fun provideChallengeRepository(
        @ApplicationContext context: Context,
        configurationRepository: ConfigurationRepository,
        workScheduler: WorkScheduler,
    ): ChallengeRepository = ChallengeRepositoryImpl(
        context, configurationRepository, workScheduler, CoroutineScope(SupervisorJob() + Dispatchers.IO)
    )

    @Provides
    fun provideChallengeDelegate(challengeRepository: ChallengeRepository): ChallengeDelegate =
        ChallengeDelegate(challengeRepository)

    /**
     * The analytics implementation is looked up through Locator with the application context each
     * time this is provided, not injected by Hilt.
     */
    @Provides
    fun provideGamificationAppInteractor(
        @ApplicationContext context: Context,
        challengeRepository: ChallengeRepository,
        router: Router,
    ): GamificationAppInteractor = GamificationAppInteractorImpl(
        challengeRepository, router, Locator.locate(context, GamificationAnalytics::class.java)
    )

    /**
     * The application context is passed so that the component names built when an icon is chosen
     * point at the app's own package.
     */
    @Provides
    fun provideIconSettingsInteractor(
        @ApplicationContext context: Context,
        challengeRepository: ChallengeRepository,
    ): IconSettingsInteractor = IconSettingsInteractorImpl(context, challengeRepository)
}
