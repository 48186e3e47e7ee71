/*
 * Each message goes to logcat under the instance's tag and is also appended, prefixed with its
 * level letter and tag, to one shared store of recent lines that collector joins on demand.
 */
package ru.pelraro.util.log

/**
 * The app's logger over android.util.Log, one instance per tag. The last lines written through any
 * Log are kept for [collector].
 */
class Log(private val tag: String) : Logger {

    /**
     * Child tags are dotted: Log("Mail").createLogger("Db") logs under "Mail.Db".
     */
    override fun createLogger(tag: String): Logger = Log("${this.tag}.$tag")

    override fun d(msg: String) {
        android.util.Log.d(tag, msg)
        keep("D/$tag: $msg")
    }

    override fun d(msg: String, t: Throwable?) {
        android.util.Log.d(tag, msg, t)
        // Only the throwable's toString is kept, without its stack trace; a null t shows as
        // "null".
        keep("D/$tag: $msg $t")
    }

    override fun i(msg: String) {
        android.util.Log.i(tag, msg)
        keep("I/$tag: $msg")
    }

    override fun w(msg: String) {
        android.util.Log.w(tag, msg)
        keep("W/$tag: $msg")
    }

    override fun w(msg: String, t: Throwable?) {
        android.util.Log.w(tag, msg, t)
        keep("W/$tag: $msg $t")
    }

    override fun e(msg: String?) {
        // A null msg reaches logcat as an empty string, while the kept line shows "null" through
        // the string template.
        android.util.Log.e(tag, msg.orEmpty())
        keep("E/$tag: $msg")
    }

    override fun e(msg: String?, t: Throwable?) {
        android.util.Log.e(tag, msg.orEmpty(), t)
        keep("E/$tag: $msg $t")
    }

    companion object {
        private const val KEPT_LINES = 200
        /**
         * Shared by every instance and guarded by locking on itself in both keep and collector.
         */
        private val recent = ArrayDeque<String>()

        /** The last lines written through any Log, oldest first. */
        @JvmField
        val collector: LogCollector = object : LogCollector {
            override val logs: String
                get() = synchronized(recent) { recent.joinToString("\n") }
        }

        private fun keep(line: String) = synchronized(recent) {
            recent.addLast(line)
            // The 201st line evicts the oldest, so the store never holds more than KEPT_LINES.
            if (recent.size > KEPT_LINES) recent.removeFirst()
        }

        @JvmStatic
        fun getLog(tag: String): Log = Log(tag)
    }
}
