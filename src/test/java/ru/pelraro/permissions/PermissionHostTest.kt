package ru.pelraro.permissions

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.march.interactor.InteractorObtainers

@RunWith(RobolectricTestRunner::class)
class PermissionHostTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val host = PermissionHost(activity)
    private val interactor = PermissionInteractorFactory(activity.application, InteractorObtainers.from(activity)).create()
    private val outcomes = mutableListOf<String>()

    private fun request(vararg permissions: String) {
        interactor.requestPermissions(arrayOf(*permissions)) {
            onGranted { outcomes += "granted" }
            onDenied { outcomes += "denied $it" }
            onNeverAskAgain { _, list -> outcomes += "never $list" }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun missingPermissionsGoToTheSystemAndItsAnswerReachesTheCallbacks() {
        request(CAMERA, RECORD_AUDIO)
        val asked = shadowOf(activity).lastRequestedPermission

        assertEquals(listOf(CAMERA, RECORD_AUDIO), asked.requestedPermissions.toList())
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))
        // A denial without a rationale to show is never-ask-again; a second answer to the same request finds no callbacks.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        assertEquals(listOf("never [$RECORD_AUDIO]"), outcomes)
    }

    @Test
    fun grantedPermissionsAreNotAskedFor() {
        shadowOf(activity.application).grantPermissions(CAMERA)

        request(CAMERA)

        assertEquals(listOf("granted"), outcomes)
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertTrue(interactor.hasPermissions(CAMERA))
        // From API 33 on, writing to shared storage needs no permission.
        assertTrue(interactor.hasPermissions(WRITE_EXTERNAL_STORAGE))
    }
}
