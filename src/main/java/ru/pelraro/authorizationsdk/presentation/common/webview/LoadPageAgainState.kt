/*
 * Exposes one read-only StateFlow whose element type is left open.
 */
package ru.pelraro.authorizationsdk.presentation.common.webview

import androidx.compose.runtime.Stable
import kotlinx.coroutines.flow.StateFlow

@Stable
internal interface LoadPageAgainState {
    val stateFlow: StateFlow<*>
}
