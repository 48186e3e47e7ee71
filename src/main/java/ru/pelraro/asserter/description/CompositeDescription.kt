package ru.pelraro.asserter.description

/**
 * Several descriptions reported together, one per line.
 */
class CompositeDescription(private val descriptions: List<Any>) : Description {

    override fun describe(): String =
        descriptions.joinToString("\n") { (it as? Description)?.describe() ?: it.toString() }
}
