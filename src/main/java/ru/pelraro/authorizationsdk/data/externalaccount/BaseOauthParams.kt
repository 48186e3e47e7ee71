/*
 * Internal class with no members besides an empty companion object.
 */
package ru.pelraro.authorizationsdk.data.externalaccount

internal class BaseOauthParams {
    companion object
}
