package ru.pelraro.ads.ui.folder.mytarget

/** The analytics of a myTarget row beyond the list's own events; the rows here report none. */
class AnalyticsDelegate
