package ru.pelraro.dependencies

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.notes.api.interactor.NotesInteractor

/**
 * Lets the mail screens reach the notes interactor.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MailNotesEntryPoint {
    fun getNotesInteractor(): NotesInteractor
}
