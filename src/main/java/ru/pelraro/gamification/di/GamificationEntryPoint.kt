package ru.pelraro.gamification.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.gamification.settings.view.IconSettingsInteractor

/** The icon section's interactor for the application settings screen, which Hilt does not inject. */
@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface GamificationEntryPoint {
    val iconSettingsInteractor: IconSettingsInteractor
}
