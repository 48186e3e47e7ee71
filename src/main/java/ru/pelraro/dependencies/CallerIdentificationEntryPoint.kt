/*
 * Declares an entry point so code outside Hilt injection can read the singleton component's
 * CallerIdentification binding.
 */
package ru.pelraro.dependencies

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.pelraro.calleridentification.CallerIdentification

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CallerIdentificationEntryPoint {
    val callerIdentification: CallerIdentification
}
