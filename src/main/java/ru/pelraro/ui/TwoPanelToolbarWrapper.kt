package ru.pelraro.ui

import ru.pelraro.ui.fragments.mailbox.promodialog.toolbar.PromoteMenuHelper

/** The two-panel screen's toolbar, as promos point at it. */
class TwoPanelToolbarWrapper(override val toolbar: CustomToolbar) : PromoteMenuHelper.ToolbarWrapper
