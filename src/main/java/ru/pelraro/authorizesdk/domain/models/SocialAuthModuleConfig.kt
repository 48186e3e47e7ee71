/*
 * Module settings whose derived flag is true only when both stored flags are true.
 */
package ru.pelraro.authorizesdk.domain.models

data class SocialAuthModuleConfig(
    val isSuperAppKitInitInModule: Boolean,
    val isViewModelEnabled: Boolean,
) {
    val isSuperAppKitAndViewModelEnabled: Boolean get() = isSuperAppKitInitInModule && isViewModelEnabled
}
