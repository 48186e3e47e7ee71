package ru.pelraro.ui.fragments.mailbox.mutations

/** Shows the statuses of the thread's statement, or takes them away. */
class StatementStatusesViewMutation(override val priority: Int, private val host: ThreadMessagesHost) : Mutation {
    override fun apply() = host.statementStatusesDelegate.onInfoChanged()
}
