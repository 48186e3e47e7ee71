/*
 * Sealed set of authorization request kinds, with Yahoo the only one.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.domain.request

sealed class AuthRequestType {
    class Yahoo: AuthRequestType()
}
