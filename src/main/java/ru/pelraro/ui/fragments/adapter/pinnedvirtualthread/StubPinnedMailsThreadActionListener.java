package ru.pelraro.ui.fragments.adapter.pinnedvirtualthread;

/**
 * The actions of the pinned mails' row for a list that shows no pinned mails: none.
 */
public class StubPinnedMailsThreadActionListener {
}
