package ru.pelraro.auth.request

import android.content.Context
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import ru.pelraro.network.NetworkServiceFactory
import ru.pelraro.utils.Locator

/**
 * The mail sign-in service's token endpoint ("oauth/token" at the token address of [NetworkServiceFactory],
 * where the server commands refresh their tokens): an account signs in with its password (and the captcha
 * it solved, when the service asked for one) or with the code that a sign-in page gave. Blocking: call it
 * off the main thread.
 */
class SignInTokenRequest(private val context: Context) {

    sealed class Answer {
        class Tokens(val accessToken: String, val refreshToken: String) : Answer()

        /** The service wants a captcha solved first: [captchaToken] names it. */
        class NeedCaptcha(val captchaToken: String) : Answer()

        object NeedSecondStep : Answer()

        /** Wrong password or code. */
        object Refused : Answer()

        class Failed(val error: Exception) : Answer()
    }

    fun password(login: String, password: String, captcha: String? = null): Answer =
        post("password", "username" to login, "password" to password, "captcha" to captcha)

    fun code(code: String): Answer = post("authorization_code", "code" to code)

    private fun post(grant: String, vararg params: Pair<String, String?>): Answer {
        val factory = Locator.locate(context, NetworkServiceFactory::class.java)
        val form = FormBody.Builder().add("grant_type", grant)
        params.forEach { (name, value) -> if (value != null) form.add(name, value) }
        val request = Request.Builder().url(factory.tokenBaseUrl + "oauth/token").post(form.build()).build()
        return try {
            factory.okHttpClient.newCall(request).execute().use { response ->
                val body = JSONObject(response.body?.string().orEmpty().ifEmpty { "{}" })
                when {
                    response.isSuccessful -> Answer.Tokens(body.getString("access_token"), body.getString("refresh_token"))
                    body.optString("error") == "need_captcha" -> Answer.NeedCaptcha(body.getString("captcha_token"))
                    body.optString("error") == "need_second_step" -> Answer.NeedSecondStep
                    response.code in 400..499 -> Answer.Refused
                    else -> Answer.Failed(IOException("Token endpoint answered ${response.code}"))
                }
            }
        } catch (e: IOException) {
            Answer.Failed(e)
        } catch (e: JSONException) {
            Answer.Failed(e)
        }
    }
}
