/*
 * Wrapper for a JSON object whose "oauth" field holds the mailbox tokens.
 */
package ru.pelraro.authorizationsdk.data.model

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
class MailOAuthCredentials(
    @SerializedName("oauth")
    val oauth: MailOAuthTokens
)
