package ru.pelraro.authorizesdk.presentation.google

import androidx.fragment.app.Fragment

/**
 * The old SDK's screen of the native Google sign-in.
 */
class NativeGoogleSignInFragmentSDK : Fragment()
