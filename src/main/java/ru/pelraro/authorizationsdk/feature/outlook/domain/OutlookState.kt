/*
 * Exposes an optional flow of UI state whose element type is left open.
 */
package ru.pelraro.authorizationsdk.feature.outlook.domain

import androidx.compose.runtime.Stable
import kotlinx.coroutines.flow.Flow

@Stable
interface OutlookState {
    val uiState: Flow<*>?
}
