package ru.pelraro.ui.fragments.mailbox

/**
 * The actions a mail list offers on its selected entries in edit mode.
 */
interface EditModeActions
