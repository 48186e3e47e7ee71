package ru.pelraro.ui.fragments.mailbox

/**
 * The screen side of a mail list's edit mode, handed to the actions that end it.
 */
interface EditModeController
