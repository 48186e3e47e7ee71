package ru.pelraro.ui.fragments.mailbox.mutations

/**
 * One change of a thread's header (a plate shown or taken away); higher [priority] applies first.
 */
interface Mutation {
    val priority: Int
    fun apply()
}

/** One mutation that applies these in their priority order, the list's order among equals. */
fun List<Mutation>.combineMutations(): Mutation = CombinedMutation(sortedByDescending { it.priority })

private class CombinedMutation(private val mutations: List<Mutation>) : Mutation {
    override val priority: Int = mutations.maxOfOrNull { it.priority } ?: 0

    override fun apply() = mutations.forEach { it.apply() }

    override fun toString(): String = mutations.joinToString(prefix = "[", postfix = "]") { it.javaClass.simpleName }
}
