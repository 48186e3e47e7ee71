package ru.pelraro.portal.app.adapter.notifications.tags

/**
 * A tag that a portal app's notifications carry.
 */
interface Tag
