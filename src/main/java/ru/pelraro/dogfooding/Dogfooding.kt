/*
 * Offers the user early test builds at most once. When the view model is made, it checks two flags
 * in the default shared preferences: the offer must be enabled and not yet shown. It then records
 * the offer as shown and emits one event. The screen that collects the event shows
 * DogfoodingDialog.
 */
package ru.pelraro.dogfooding

import android.app.Application
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import com.my.mail.R

/**
 * The offer to test early builds (dogfooding): shown once to a user whose config enables it.
 */
class DogfoodingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * replay = 1 keeps the event for a collector that subscribes only after init has already
     * emitted it.
     */
    private val showEvents = MutableSharedFlow<Unit>(replay = 1)

    init {
        val prefs = PreferenceManager.getDefaultSharedPreferences(application)
        // The offer is shown only when both flags in the default preferences allow it; if either
        // key is missing, it counts as false.
        if (prefs.getBoolean(KEY_OFFER_ENABLED, false) && !prefs.getBoolean(KEY_SHOWN, false)) {
            // The flag is saved before the event is emitted, so the offer is not made again even
            // if nothing collects the event.
            prefs.edit().putBoolean(KEY_SHOWN, true).apply()
            viewModelScope.launch { showEvents.emit(Unit) }
        }
    }

    fun getShowEvents(): Flow<Unit> = showEvents

    companion object {
        const val KEY_OFFER_ENABLED = "dogfooding_offer_enabled"
        const val KEY_SHOWN = "dogfooding_offer_shown"
    }
}

/** The dogfooding offer. */
class DogfoodingDialog : DialogFragment() {
    /**
     * The OK button has no listener, so pressing it only closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.dogfooding_offer)
            .setPositiveButton(android.R.string.ok, null).create()
}
