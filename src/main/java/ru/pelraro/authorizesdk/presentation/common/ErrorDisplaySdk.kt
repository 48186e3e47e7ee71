/*
 * Declares the contract for a view that can clear an error it is showing.
 */
package ru.pelraro.authorizesdk.presentation.common

interface ErrorDisplaySdk {

    fun clearError()

}
