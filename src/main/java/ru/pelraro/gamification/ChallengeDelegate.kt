/*
 * Connects a challenge view model and repository to the screen. collect runs a callback on each
 * tooltip state while the activity is resumed, showTooltip picks text from the challenge day and
 * shows an anchored tooltip, and dismissTooltip closes the tooltip it last stored. The delegate
 * keeps its collection job and its current tooltip, so a new collect replaces the old collector
 * and dismiss acts on the latest tooltip. Scheduling notification work is passed straight to the
 * repository.
 */
package ru.pelraro.gamification

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.pelraro.gamification.viewmodel.GamificationTooltipViewModel
import ru.pelraro.march.internal.work.WorkRequest
import ru.pelraro.uikit.portaltooltip.Tooltip
import ru.pelraro.uikit.portaltooltip.TooltipFactory

class ChallengeDelegate internal constructor(
    private val challengeRepository: ChallengeRepository
) {
    companion object;

    private var collectJob: Job? = null

    private var shownTooltip: Tooltip? = null

    fun showTooltip(
        rootView: View,
        tooltipState: TooltipState.TooltipData,
        @IdRes anchorViewId: Int,
        onDismiss: (() -> Unit)?,
        onClick: (() -> Unit)?,
    ): Tooltip? {
        val context = rootView.context
        // With totalDays 7: day 0 or 1 gives tooltip_1, day 2 gives tooltip_2, days 3 to 6 give
        // tooltip_3 formatted with the day and the total, and day 7 or later gives tooltip_4. When
        // totalDays is 3 or less, the range is empty, so day 3 and later fall to tooltip_4.
        val tooltipText = when {
            tooltipState.currentDay <= 1 -> context.getString(R.string.tooltip_1)
            tooltipState.currentDay == 2 -> context.getString(R.string.tooltip_2)
            tooltipState.currentDay in 3 until tooltipState.totalDays -> {
                context.getString(
                    R.string.tooltip_3, tooltipState.currentDay, tooltipState.totalDays
                )
            }
            else -> context.getString(R.string.tooltip_4)
        }

        // A root that is not a ViewGroup is passed as null. The returned tooltip, even a null one,
        // overwrites shownTooltip, so any earlier tooltip is no longer reachable by
        // dismissTooltip.
        return TooltipFactory.createIfFirstItemVisible(
            rootView as? ViewGroup,
            anchorViewId,
            onDismiss,
            onClick,
            tooltipText
        ).also { shownTooltip = it }
    }

    fun dismissTooltip() {
        shownTooltip?.dismiss()
        shownTooltip = null
    }
    fun scheduleNotification(workRequest: WorkRequest) {
        challengeRepository.enqueueWork(workRequest)
    }

    /**
     * The job reference is kept after cancelling, and cancelling it again in collect does nothing.
     */
    fun cancelCollect() {
        collectJob?.cancel()
    }

    fun collect(
        activity: FragmentActivity,
        viewModel: GamificationTooltipViewModel,
        actionCallback: TooltipState.() -> Unit
    ) {
        // Cancelling first keeps a single collector, so repeated calls do not run the callback
        // twice per state.
        collectJob?.cancel()
        // Runs in viewModelScope, so the job lives until it is cancelled or the view model is
        // cleared. flowWithLifecycle pauses collection below RESUMED, and because this is a
        // StateFlow, the current state is delivered again on each resume.
        collectJob = viewModel.tooltipState
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.RESUMED)
            .onEach { actionCallback(it) }
            .launchIn(viewModel.viewModelScope)
    }
}
