/*
 * Model of the user-info response that keeps only email, which is nullable and defaults to an
 * empty string.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.data.yahoo.model

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
class YahooUserInfo(
    @SerializedName("email")
    val email: String? = ""
)
