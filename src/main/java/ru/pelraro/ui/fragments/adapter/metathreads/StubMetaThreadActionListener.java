package ru.pelraro.ui.fragments.adapter.metathreads;

/**
 * The actions of a meta thread's row (open, mark) for a list that shows no meta threads: none.
 */
public class StubMetaThreadActionListener {
}
