package ru.pelraro.setup

import ru.pelraro.MailApplication

/**
 * One step of the application's start, run by MailApplication.onCreate in order.
 */
interface SetUp {
    fun setUp(app: MailApplication)
}
