package ru.pelraro.portal.app.adapter

/**
 * A portal feature, told when the user enters and leaves it.
 */
interface Feature {
    fun onEnter()
    fun onExit()
}
