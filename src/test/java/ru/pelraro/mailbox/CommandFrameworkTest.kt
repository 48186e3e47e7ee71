/*
 * Checks the command framework against the app's RequestArbiter. Commands run on named single
 * executors, here the threads "RequestArbiter-DATABASE" and "NETWORK". CommandGroup runs its
 * commands one after another, while SimultaneousCommandGroup starts them all and maps each command
 * to its result or failure. Observers receive results on the scheduler they were given. Stopping
 * the arbiter holds new commands until `resume`, and `hasActiveExecutors` tells whether any
 * command is still under way.
 */
package ru.pelraro.mailbox

import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.pelraro.MailApplication
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.arbiter.StopRequestArbiterCommand
import ru.pelraro.arbiter.SuccessObserver
import ru.pelraro.arbiter.SynchronousExecutorSelector
import ru.pelraro.mailbox.cmd.Command
import ru.pelraro.mailbox.cmd.CommandGroup
import ru.pelraro.mailbox.cmd.CompleteObserver
import ru.pelraro.mailbox.cmd.ExecutorSelector
import ru.pelraro.mailbox.cmd.Schedulers
import ru.pelraro.mailbox.cmd.SimultaneousCommandGroup
import ru.pelraro.utils.Locator

@RunWith(RobolectricTestRunner::class)
class CommandFrameworkTest {

    private val arbiter = Locator.locate(ApplicationProvider.getApplicationContext<MailApplication>(), RequestArbiter::class.java)

    /**
     * Waits on `gate` when one is given, records its name with the current thread, and fails when
     * named "fail". Otherwise it returns its name in upper case.
     */
    private class Step(private val name: String, private val trail: MutableList<String>, private val gate: CountDownLatch? = null) :
        Command<String, String>(name) {
        override fun onExecute(selector: ExecutorSelector): String {
            gate?.await()
            trail.add("$name on ${Thread.currentThread().name}")
            if (name == "fail") throw IllegalStateException("failed")
            return name.uppercase()
        }

        override fun selectCodeExecutor(selector: ExecutorSelector) = selector.getSingleCommandExecutor("DATABASE")
    }

    @Test
    fun commandsRunInOrderOnTheirNamedExecutorAndReportOnTheMainThread() {
        val trail = mutableListOf<String>()
        // `addCommandAtFront` runs a before b; the group's result is the last command's, "B".
        val group = CommandGroup<String>().apply {
            addCommand(Step("b", trail))
            addCommandAtFront(Step("a", trail))
        }
        var observed: String? = null
        val future = group.execute(arbiter).observe(Schedulers.mainThread(), object : SuccessObserver<String>() {
            override fun onDone(result: String) { observed = result }
        })

        assertEquals("B", future.getOrThrow(5, TimeUnit.SECONDS))
        assertEquals(listOf("a on RequestArbiter-DATABASE", "b on RequestArbiter-DATABASE"), trail)
        // The observer is posted to the main looper, so it sees the result only after the looper
        // is idled.
        ShadowLooper.idleMainLooper()
        assertEquals("B", observed)
    }

    @Test
    fun simultaneousGroupStartsAllAndMapsEachResultOrFailure() {
        val trail = mutableListOf<String>()
        val gate = CountDownLatch(1)
        // "waiting" blocks its DATABASE executor until "opener" runs on the NETWORK executor, so
        // the group finishes in time only if both have started.
        val waiting = Step("waiting", trail, gate)
        val opener = object : Command<String, String>("opener") {
            override fun onExecute(selector: ExecutorSelector) = "OPENED".also { gate.countDown() }
            override fun selectCodeExecutor(selector: ExecutorSelector) = selector.getSingleCommandExecutor("NETWORK")
        }
        val failing = Step("fail", trail)
        val group = SimultaneousCommandGroup().apply { addCommand(waiting); addCommand(opener); addCommand(failing) }
        val finished = mutableListOf<Command<*, *>>()
        group.setSingleCommandCallback(Schedulers.mainThread()) { finished.add(it) }

        val results = group.execute(arbiter).getOrThrow(5, TimeUnit.SECONDS)
        assertEquals(listOf("WAITING", "OPENED"), listOf(results[waiting], results[opener]))
        // The failure is stored as that command's result instead of failing the whole group.
        assertTrue(results[failing] is ExecutionException)
        ShadowLooper.idleMainLooper()
        assertEquals(setOf(waiting, opener, failing), finished.toSet())
    }

    @Test
    fun failedCancelledAndHeldCommands() {
        val trail = mutableListOf<String>()
        // An exception thrown in `onExecute` reaches the caller wrapped in ExecutionException.
        assertThrows(ExecutionException::class.java) { Step("fail", trail).execute(arbiter).getOrThrow(5, TimeUnit.SECONDS) }

        val gate = CountDownLatch(1)
        // "slow" holds the DATABASE executor on the gate, so "cancelled" is still waiting when it
        // is cancelled.
        Step("slow", trail, gate).execute(arbiter)
        val cancelled = Step("cancelled", trail).execute(arbiter)
        var completed = false
        cancelled.observe(Schedulers.immediate(), object : CompleteObserver<String>() {
            override fun onComplete() { completed = true }
        })
        cancelled.cancel()
        // Cancelling already completes the future for the observer on the immediate scheduler,
        // while "slow" still keeps an executor active.
        assertTrue(completed && arbiter.hasActiveExecutors())
        gate.countDown()

        // After the stop, a new command is held until `resume`: within 100 ms it has not finished.
        assertTrue(StopRequestArbiterCommand(arbiter, 5, TimeUnit.SECONDS).execute(SynchronousExecutorSelector()).getOrThrow())
        val held = Step("held", trail).execute(arbiter)
        assertThrows(java.util.concurrent.TimeoutException::class.java) { held.getOrThrow(100, TimeUnit.MILLISECONDS) }
        arbiter.resume()
        assertEquals("HELD", held.getOrThrow(5, TimeUnit.SECONDS))
        // "cancelled" never ran, so the trail lists only fail, slow and held.
        assertEquals(listOf("fail", "slow", "held"), trail.map { it.substringBefore(" ") })
        // The executor counts a command as done just after its result is out.
        val deadline = System.currentTimeMillis() + 5_000
        // Polls for up to five seconds, because the executor counts a command as done only after
        // its result is out.
        while (arbiter.hasActiveExecutors() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertFalse(arbiter.hasActiveExecutors())
    }
}
