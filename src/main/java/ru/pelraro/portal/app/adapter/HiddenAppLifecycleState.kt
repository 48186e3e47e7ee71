package ru.pelraro.portal.app.adapter

/**
 * The lifecycle state that a tab app's screen is kept in while another tab is shown.
 */
enum class HiddenAppLifecycleState { CREATED, STARTED }
