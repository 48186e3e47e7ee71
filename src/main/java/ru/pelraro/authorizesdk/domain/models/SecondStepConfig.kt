/*
 * Holds two second-step flags; being a data class, instances compare by value.
 */
package ru.pelraro.authorizesdk.domain.models

data class SecondStepConfig(
    val isSecondStepEnabled: Boolean,
    val isScaleDisabled: Boolean,
)
