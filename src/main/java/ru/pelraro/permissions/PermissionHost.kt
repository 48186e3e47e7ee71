/*
 * Implements the permission View with ActivityCompat for the given activity and owns the
 * PermissionPresenter built around it. The activity must forward its onRequestPermissionsResult
 * here, or the presenter never hears the answers.
 */
package ru.pelraro.permissions

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import ru.pelraro.march.interactor.InteractorObtainers

/**
 * Asks the system for the permissions that the activity's permission interactor is asked for, and hands the
 * answers back.
 */
class PermissionHost(private val activity: FragmentActivity) : PermissionContract.View {

    /**
     * Built when the host is constructed, so the activity's interactor obtainers must already be
     * available at that point.
     */
    private val presenter = PermissionPresenter(
        this,
        PermissionInteractorFactory(activity.application, InteractorObtainers.from(activity)).create()
    )

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    override fun requestPermissions(permissions: List<String>, requestCode: Int) {
        // The request code passes through unchanged and comes back with the answers in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
