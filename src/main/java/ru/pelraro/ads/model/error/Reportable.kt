package ru.pelraro.ads.model.error

/** Something that went wrong while loading ads, told to each visitor that reports it. */
interface Reportable {

    fun accept(visitor: Visitor)

    interface Visitor {
        fun visit(error: AdError)
    }
}
