package ru.pelraro.asserter.description

object Descriptions {

    @JvmStatic
    fun text(text: String): Description = object : Description {
        override fun describe() = text
    }
}
