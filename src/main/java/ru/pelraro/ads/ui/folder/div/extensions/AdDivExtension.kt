package ru.pelraro.ads.ui.folder.div.extensions

/** A DivKit extension of the ad rows. */
interface AdDivExtension
