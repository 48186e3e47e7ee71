package ru.pelraro.util.push.model

import ru.pelraro.portal.app.adapter.notifications.tags.Tag

/**
 * A notification tag titled by a dynamic string key.
 */
data class DynamicStringTag(
    val titleDynamicStringKey: String,
    val pusherTagIdFromForegroundToBackgroundFlipFlap: Int,
) : Tag
