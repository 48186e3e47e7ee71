package ru.pelraro.logic.folders

/**
 * What opening a mail-list entry should do beyond showing it.
 */
interface OpenItemAction
