package ru.pelraro.presenter

/**
 * Makes the presenters of a screen's parts; its makers come with the parts that call them.
 */
interface PresenterFactory
