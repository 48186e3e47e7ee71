package ru.pelraro.portal.app.adapter.navigation

/**
 * Reacts to the user's choice of a portal tab.
 */
class PortalTabSelectionHandlerIml
