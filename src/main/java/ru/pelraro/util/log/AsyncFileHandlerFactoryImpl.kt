/*
 * Implements the file handler factory from size constraints, a dependency factory and a level.
 */
package ru.pelraro.util.log

import ru.pelraro.dependencies.AsyncFileHandlerLogLevelAll

class AsyncFileHandlerFactoryImpl(
    private val constraints: ConstraintsFactory.Constraints,
    val factory: AsyncFileHandlerLogLevelAll,
    private val level: Level,
) : AsyncFileHandlerFactory
