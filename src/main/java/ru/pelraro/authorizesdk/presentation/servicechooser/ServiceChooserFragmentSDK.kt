package ru.pelraro.authorizesdk.presentation.servicechooser

import androidx.fragment.app.Fragment

/**
 * The old SDK's choice of the mail service to sign in with.
 */
class ServiceChooserFragmentSDK : Fragment()
