package ru.pelraro.dependencies

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.portal.kit.pass.PortalPassFeature

/**
 * What the start-up steps take from the dependency graph.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SetUpEntryPoint {
    val portalPassFeature: PortalPassFeature
}
