package ru.pelraro.ui.fragments.mailbox

/**
 * Keeps a mail list's edit mode for its interactor.
 */
class EditModeDelegate
