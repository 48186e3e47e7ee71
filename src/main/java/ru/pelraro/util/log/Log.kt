package ru.pelraro.util.log

/**
 * The app's logger over android.util.Log, one instance per tag.
 */
class Log(private val tag: String) : Logger {

    override fun createLogger(tag: String): Logger = Log("${this.tag}.$tag")

    override fun d(msg: String) {
        android.util.Log.d(tag, msg)
    }

    override fun d(msg: String, t: Throwable?) {
        android.util.Log.d(tag, msg, t)
    }

    override fun i(msg: String) {
        android.util.Log.i(tag, msg)
    }

    override fun w(msg: String) {
        android.util.Log.w(tag, msg)
    }

    override fun w(msg: String, t: Throwable?) {
        android.util.Log.w(tag, msg, t)
    }

    override fun e(msg: String?) {
        android.util.Log.e(tag, msg.orEmpty())
    }

    override fun e(msg: String?, t: Throwable?) {
        android.util.Log.e(tag, msg.orEmpty(), t)
    }

    companion object {
        @JvmStatic
        fun getLog(tag: String): Log = Log(tag)
    }
}
