/*
 * Declares an empty singleton object with no members or state.
 */
package ru.pelraro.network.utils.client

object SimpleOkHttpClient
