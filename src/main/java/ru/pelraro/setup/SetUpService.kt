package ru.pelraro.setup

import ru.pelraro.MailApplication

/**
 * A start step that creates one service and registers it in the application's Locator under
 * [serviceClass].
 */
abstract class SetUpService<T>(private val serviceClass: Class<T>) : SetUp {

    override fun setUp(app: MailApplication) {
        app.locator.register(serviceClass, onCreateServiceImpl(app))
    }

    protected abstract fun onCreateServiceImpl(application: MailApplication): T
}
