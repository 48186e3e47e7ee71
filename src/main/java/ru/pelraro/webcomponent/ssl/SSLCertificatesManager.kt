package ru.pelraro.webcomponent.ssl

import android.app.Activity
import javax.inject.Inject
import javax.inject.Singleton
import ru.pelraro.util.log.Log

/** Installs the certificates that the app's web pages need; the install screen's result comes back here. */
@Singleton
class SSLCertificatesManager @Inject constructor() {

    var installed: Boolean = false
        private set

    fun handleInstallResult(activity: Activity, requestCode: Int, resultCode: Int) {
        installed = resultCode == Activity.RESULT_OK
        Log.getLog("SSLCertificates").i("Certificates installed: $installed ($requestCode)")
    }
}
