package ru.pelraro.ads.model.data

/** The AdChoices menu of a banner: its actions, a pixel to call, whether the action closes the banner. */
data class AdChoicesExtras(val actions: List<Action>) {

    data class Action(val title: String, val url: String? = null, val statUrl: String? = null, val closesBanner: Boolean = false)
}
