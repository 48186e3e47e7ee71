package ru.pelraro.util.push

import android.app.Activity
import android.content.Intent
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.util.push.ack.AckPushCommand
import ru.pelraro.util.push.ack.AckPushHandler
import ru.pelraro.utils.Locator

/**
 * Acknowledges to the mail API the push whose "extra_ack_push_id" the screen's intent carries, once:
 * the extra is dropped after it is handled.
 */
class AckPushProxyHandler(private val activity: Activity) : AckPushHandler {
    override fun handleAckPushIntent(intent: Intent?) {
        val pushId = intent?.getStringExtra(EXTRA_ACK_PUSH_ID) ?: return
        intent.removeExtra(EXTRA_ACK_PUSH_ID)
        AckPushCommand(activity, pushId).execute(Locator.locate(activity, RequestArbiter::class.java))
    }

    companion object {
        const val EXTRA_ACK_PUSH_ID = "extra_ack_push_id"
    }
}
