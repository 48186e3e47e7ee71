package ru.pelraro.asserter.description

/**
 * A piece of diagnostic context attached to an assertion report.
 */
interface Description {
    fun describe(): String
}
