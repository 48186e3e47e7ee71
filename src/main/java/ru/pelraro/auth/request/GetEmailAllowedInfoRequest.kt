package ru.pelraro.auth.request

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import ru.pelraro.network.NetworkCommand

/**
 * Asks the mail API, before sign-in and so without a token, how an external address may sign in: as it
 * is, as one whose mail has already moved to a mailbox here, as one that can move it, or not at all.
 */
class GetEmailAllowedInfoRequest(context: Context, email: String?) :
    NetworkCommand<String?, GetEmailAllowedInfoRequest.Result>(context, email) {

    sealed class Result {
        object Allowed : Result()

        /** [email] is the mailbox that the external address moved to. */
        class AllowedMigrant(val email: String?) : Result()

        object CanMigrate : Result()

        object Forbidden : Result()
    }

    override fun getPath(): String = "api/v1/email/allowed"

    override fun fillParams(params: MutableMap<String, String>) {
        getParams()?.let { params["email"] = it }
    }

    override fun parseBody(body: JSONObject): Result = when (val state = body.getString("state")) {
        "allowed" -> Result.Allowed
        "migrant" -> Result.AllowedMigrant(body.optString("email").ifEmpty { null })
        "can_migrate" -> Result.CanMigrate
        "forbidden" -> Result.Forbidden
        else -> throw JSONException("unknown state $state")
    }
}
