package ru.pelraro.ui.fragments.view.toolbar.bottom.middleAction

/** An animation of the bottom bar's middle action. */
enum class MiddleActionAnimation { CLIPBOARD }

/** Hears the middle action's animations start and end. */
interface MiddleActionAnimationListener {
    fun onAnimationStart(animation: MiddleActionAnimation) {}
    fun onAnimationEnd(animation: MiddleActionAnimation) {}
}
