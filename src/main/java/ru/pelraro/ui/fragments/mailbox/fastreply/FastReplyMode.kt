package ru.pelraro.ui.fragments.mailbox.fastreply

/** Where fast replies are offered under a read mail. */
enum class FastReplyMode { NONE, CAROUSEL_ONLY, BOTH }
