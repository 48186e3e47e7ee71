package ru.pelraro.webcomponent.handler

/**
 * Hands an address to [handlers] in their order; the first that takes it ends the search.
 */
class CompositeUrlHandler(private val handlers: List<UrlHandler>) : UrlHandler {
    override fun handleUrl(url: String): Boolean = handlers.any { it.handleUrl(url) }
}
