package ru.pelraro.ui.fragments.mailbox.newmail

import androidx.fragment.app.Fragment

/**
 * Asks for permissions on behalf of a fragment, whose onRequestPermissionsResult gets the answer.
 */
class FragmentPermissionListener(private val fragment: Fragment) {

    fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        if (fragment.isAdded) {
            @Suppress("DEPRECATION")
            fragment.requestPermissions(permissions, requestCode)
        }
    }
}
