// Stand-in for the barcode scanner, a dynamic feature over the device's camera (not rebuilt): no camera is read. A
// scan answers, for the request code it is given, the code published in `codes` (none unless a test publishes one),
// as the scanner's screen would: the code comes back to the activity's result as "scan_result" on the main thread.
package ru.pelraro.dynamicfeature.scanner

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import ru.pelraro.presenter.PresenterFactory
import ru.pelraro.util.log.Log

class ScannerFeatureView(private val activity: Activity, private val presenterFactory: PresenterFactory) {

    fun startScanner(requestCode: Int, helpUrl: String?) {
        val code = codes[requestCode]
        if (code == null) {
            log.w("Nothing to scan for request $requestCode from ${activity.localClassName}")
            return
        }
        Handler(Looper.getMainLooper()).post {
            // The result reaches the activity as the scanner screen's would (Activity.onActivityResult).
            Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                .apply { isAccessible = true }
                .invoke(activity, requestCode, Activity.RESULT_OK, Intent().putExtra("scan_result", code))
        }
    }

    companion object {
        private val log = Log.getLog("ScannerFeatureView")

        /** The code in front of the camera, by the request code it is scanned for. */
        val codes = ConcurrentHashMap<Int, String>()
    }
}
