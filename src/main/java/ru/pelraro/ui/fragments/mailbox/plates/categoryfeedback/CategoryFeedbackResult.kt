package ru.pelraro.ui.fragments.mailbox.plates.categoryfeedback

/**
 * Outcome of sending a mail category feedback.
 */
interface CategoryFeedbackResult
