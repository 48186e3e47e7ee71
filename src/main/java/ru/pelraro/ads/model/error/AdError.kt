package ru.pelraro.ads.model.error

import ru.pelraro.util.log.Logger

/** The ways an ad configuration load can fail. */
sealed class AdError : Reportable {

    override fun accept(visitor: Reportable.Visitor) = visitor.visit(this)

    /** The server answered with nothing. */
    object EmptyJson : AdError()

    data class NoBanners(val e: NoBannersException) : AdError()

    data class WrongFormat(val e: WrongFormatException) : AdError()

    data class InvalidJson(val e: Exception) : AdError()
}

/** No banner is left to show once the schemes are merged. */
class NoBannersException(message: String?) : Exception(message)

/** The answer is JSON, but not of the form a configuration has. */
class WrongFormatException(message: String) : Exception(message)

/** Writes each load error to the log. */
class ErrorLogger(private val logger: Logger) : Reportable.Visitor {

    override fun visit(error: AdError) {
        logger.w("ad config error $error")
    }
}
