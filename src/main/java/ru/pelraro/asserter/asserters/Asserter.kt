package ru.pelraro.asserter.asserters

import ru.pelraro.asserter.description.Description

/**
 * Reports a failure that the app survived, with its context.
 */
interface Asserter {
    fun report(message: String, error: Throwable, description: Description)
}
