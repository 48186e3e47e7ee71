// Stand-in for the barcode scanner, a dynamic feature over the device's camera (not rebuilt): this build has no
// scanner, so a request to scan is logged and no result comes back.
package ru.pelraro.dynamicfeature.scanner

import android.app.Activity
import ru.pelraro.presenter.PresenterFactory
import ru.pelraro.util.log.Log

class ScannerFeatureView(private val activity: Activity, private val presenterFactory: PresenterFactory) {

    fun startScanner(requestCode: Int, helpUrl: String?) {
        log.w("No barcode scanner in this build: request $requestCode from ${activity.localClassName} not started")
    }

    private companion object {
        val log = Log.getLog("ScannerFeatureView")
    }
}
