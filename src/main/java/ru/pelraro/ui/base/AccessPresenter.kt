package ru.pelraro.ui.base

import android.app.Activity
import ru.pelraro.auth.LoginActivity
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.AccessibilityErrorDelegate
import ru.pelraro.logic.content.AccessibilityException
import ru.pelraro.logic.content.AuthDialogInvoker
import ru.pelraro.logic.content.CompositeAccessProcessor
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.Permission
import ru.pelraro.logic.content.SimpleAccessor
import ru.pelraro.ui.fragments.InteractorAccessor

/** What a screen does when its account or folder cannot be used. */
interface BaseErrorResolver {
    fun onPermissionsDenied(permissions: List<Permission>?)
    fun onBaseError()
    fun onFolderError(folder: MailBoxFolder?)
    fun onFolderLoginCancelled(folder: MailBoxFolder)
}

/**
 * The screen's side of the access checks: a refused account asks for its credentials again (the
 * sign-in dialog), a refused folder goes to the error resolver.
 */
class BaseViewImpl(
    private val activity: Activity,
    private val accessProcessor: CompositeAccessProcessor,
    private val dataManager: DataManager,
    private val host: Any,
) : AccessibilityErrorDelegate {

    val holder = AccessCallBackHolder(
        { profile -> onAuthDenied(profile) },
        { _ -> (host as? BaseErrorResolver)?.onFolderError(null) },
    )

    /** Without an account at all the screen gives way to the sign-in screen. */
    private fun onAuthDenied(profile: MailboxProfile?) {
        if (profile == null) {
            activity.startActivity(LoginActivity.intent(activity, null))
            activity.finish()
            return
        }
        (host as? AuthDialogInvoker)?.showSignInDialog(profile)
    }

    override fun onAccessDenied(reason: String) {
        if (!activity.isFinishing) (host as? BaseErrorResolver)?.onBaseError()
    }
}

/**
 * Runs a screen's access checks (the composite processor's, then the action's) and keeps whether
 * the last one passed; a refusal goes to the screen's error delegate.
 */
class AccessPresenter(
    private val accessProcessor: CompositeAccessProcessor,
    private val interactorAccessor: InteractorAccessor,
    private val baseView: BaseViewImpl,
) {
    private var access = true
    private var resumed = false
    private var selectedFolder: MailBoxFolder? = null

    init {
        // the interactors' loads (the mail list's among them) report a refused session to this screen
        interactorAccessor.holder = baseView.holder
    }

    private val simpleAccessor = SimpleAccessor { action ->
        try {
            accessProcessor.process(baseView.holder)
            action.run(baseView.holder)
            access = true
        } catch (e: AccessibilityException) {
            access = false
            baseView.onAccessDenied(e.message.orEmpty())
        }
    }

    fun getSimpleAccessor(): SimpleAccessor = simpleAccessor

    fun getInteractorAccessor(): InteractorAccessor = interactorAccessor

    fun getAccessibilityErrorDelegate(): AccessibilityErrorDelegate = baseView

    fun hasAccess(): Boolean = access

    fun checkAccess() {
        simpleAccessor.access { }
    }

    fun onFolderSelected(folder: MailBoxFolder?) {
        selectedFolder = folder
        checkAccess()
    }

    fun onBasePermissionsResult(granted: Boolean) {
        if (!granted) baseView.onAccessDenied("permissions")
        else checkAccess()
    }

    fun reset() {
        access = true
        selectedFolder = null
    }

    fun onResume() {
        resumed = true
    }

    fun onDestroy() {
        resumed = false
    }
}
