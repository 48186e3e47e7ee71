/*
 * A serializable list of emails. A missing emails field decodes as an empty list.
 */
package ru.pelraro.authorizationsdk.feature.yandex.data.model

import kotlinx.serialization.Serializable

@Serializable
class YandexUserInfo(val emails: List<String> = emptyList())
