/*
 * Wraps an activity and its interactor factory in a factory object. That object then makes the
 * mail portal presenter over the activity's CommonDataManager and the given view.
 */
package ru.pelraro.presenter

import android.app.Activity
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.AccessibilityErrorDelegate
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.portal.presenter.MailPortalPresenter
import ru.pelraro.ui.portal.presenter.MailPortalPresenterImpl

/**
 * Makes the presenters of a screen over its interactor factory.
 */
object PresenterFactoryCreator {

    @JvmStatic
    fun create(activity: Activity, interactorFactory: InteractorFactory): PresenterFactoryImpl =
        PresenterFactoryImpl(activity, interactorFactory)
}

class PresenterFactoryImpl(private val activity: Activity, val interactorFactory: InteractorFactory) : PresenterFactory {

    /**
     * Each call returns a new presenter built from the data manager of the activity held by this
     * factory.
     */
    fun createMailPortalPresenter(
        accessibilityErrorDelegate: AccessibilityErrorDelegate,
        view: MailPortalPresenter.View,
    ): MailPortalPresenter = MailPortalPresenterImpl(CommonDataManager.from(activity), view)
}
