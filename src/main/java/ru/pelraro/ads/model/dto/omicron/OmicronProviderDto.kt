/*
 * Holds one provider entry of an Omicron banner as read by Moshi, with my_target_payload
 * defaulting to null.
 */
package ru.pelraro.ads.model.dto.omicron

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OmicronProviderDto(
    val type: String,
    val placementId: String?,
    val timeout: Long?,
    val preload: Boolean?,
    val autonomous: Boolean?,
    @Json(name = "my_target_payload")
    val myTargetPayload: String? = null
)
