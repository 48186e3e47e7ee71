package ru.pelraro.ui.fragments.tutorial.editmode

/** Gives the steps of the edit-mode tutorial. */
interface EditModeTutorialProvider
