/*
 * Builds the composable screen bodies that a navigation graph can attach to its destinations, one
 * value per authorization step. Each value is an extension on NavBackStackEntry that takes a
 * result callback of a String and a Bundle, plus the SDK's Dagger component. Most of them take a
 * view model factory from the component, copy the entry's arguments into the entry's
 * SavedStateHandle under "PARAMS", wrap both with DaggerViewModelHelper.createFactory, obtain the
 * view model through viewModel() and pass it with the callback to the matching screen. The QR and
 * progress values break from this pattern.
 */
package ru.pelraro.authorizationsdk.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import ru.pelraro.authorizationsdk.di.AuthorizeSdkComponent
import ru.pelraro.authorizationsdk.di.viewmodel.DaggerViewModelHelper
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookRoute
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookViewModel
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepRoute
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepViewModel
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexRoute
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexViewModel
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooRoute
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooViewModel
import ru.pelraro.authorizationsdk.presentation.captcha.LudwigCaptchaRoute
import ru.pelraro.authorizationsdk.presentation.captcha.WebCaptchaComposeViewModel
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.ExternalAccMigrationRoute
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.ExternalAccMigrationViewModel
import ru.pelraro.authorizationsdk.presentation.google.GoogleNativeRoute
import ru.pelraro.authorizationsdk.presentation.google.GoogleNativeViewModel
import ru.pelraro.authorizationsdk.presentation.onetimecode.OneTimeCodeRoute
import ru.pelraro.authorizationsdk.presentation.onetimecode.OneTimeCodeViewModel
import ru.pelraro.authorizationsdk.presentation.qr.QrAuthScreenRoute
import ru.pelraro.authorizationsdk.presentation.qr.QrAuthViewModel
import ru.pelraro.authorizationsdk.ui.kit.CustomCircularProgressBar

/**
 * The key is written before viewModel() runs, so the handle already holds the arguments when the
 * wrapped factory first builds the model. The body re-runs on each recomposition and writes the
 * key again. After the first call, viewModel() returns the model already stored for the current
 * ViewModelStoreOwner, and the factory is not used again. Because arguments is nullable, "PARAMS"
 * may hold null.
 */
val oneTimeCodeRoute: @Composable NavBackStackEntry.((String, Bundle) -> Unit, AuthorizeSdkComponent) -> Unit =
    { onResult, com ->
        val factory = com.oneTimeCodeViewModelFactory
        val handle = savedStateHandle
        // The navigation arguments are handed to the view model through its saved state
        handle["PARAMS"] = arguments
        val model = viewModel<OneTimeCodeViewModel>(factory = DaggerViewModelHelper.createFactory(handle, factory))
        OneTimeCodeRoute(model, onResult)
    }

/**
 * Same steps as the one-time code route, using the web captcha factory and showing
 * LudwigCaptchaRoute.
 */
val captchaRoute: @Composable NavBackStackEntry.((String, Bundle) -> Unit, AuthorizeSdkComponent) -> Unit =
    { onResult, component ->
        val factory = component.webCaptchaComposeViewModelFactory
        val handle = savedStateHandle
        handle["PARAMS"] = arguments
        val model = viewModel<WebCaptchaComposeViewModel>(factory = DaggerViewModelHelper.createFactory(handle, factory))
        LudwigCaptchaRoute(model, onResult)
    }

/**
 * Same steps as the one-time code route, using the Yahoo factory and screen.
 */
val yahooRoute: @Composable NavBackStackEntry.((String, Bundle) -> Unit, AuthorizeSdkComponent) -> Unit =
    { onResult, com ->
        val factory = com.yahooViewModelFactory
        val handle = savedStateHandle
        handle["PARAMS"] = arguments
        val model = viewModel<YahooViewModel>(factory = DaggerViewModelHelper.createFactory(handle, factory))
        YahooRoute(model, onResult)
    }

/**
 * Same steps as the one-time code route, using the Yandex factory and screen.
 */
val yandexRoute: @Composable NavBackStackEntry.((String, Bundle) -> Unit, AuthorizeSdkComponent) -> Unit =
    { onResult, com ->
        val factory = com.yandexViewModelFactory
        val handle = savedStateHandle
        handle["PARAMS"] = arguments
        val model = viewModel<YandexViewModel>(factory = DaggerViewModelHelper.createFactory(handle, factory))
        YandexRoute(model, onResult)
    }

/**
 * Same steps as the one-time code route, using the native Google factory and screen.
 */
val googleNativeRoute: @Composable NavBackStackEntry.((String, Bundle) -> Unit, AuthorizeSdkComponent) -> Unit =
    { onResult, component ->
        val factory = component.googleNativeViewModelFactory
        val handle = savedStateHandle
        handle["PARAMS"] = arguments
        val model = viewModel<GoogleNativeViewModel>(factory = DaggerViewModelHelper.createFactory(handle, factory))
        GoogleNativeRoute(model, onResult)
    }

/**
 * Passes the component's shared viewModelFactory straight to viewModel(). It writes nothing to the
 * saved state handle, so the entry's arguments do not reach this model under "PARAMS".
 */
val qrAuthRoute: @Composable NavBackStackEntry.((String, Bundle) -> Unit, AuthorizeSdkComponent) -> Unit =
    { onResult, com ->
        val factory = com.viewModelFactory
        val model = viewModel<QrAuthViewModel>(factory = factory)
        QrAuthScreenRoute(model, onResult)
    }

/**
 * Same steps as the one-time code route, using the Outlook factory and screen.
 */
val outlookRoute: @Composable NavBackStackEntry.((String, Bundle) -> Unit, AuthorizeSdkComponent) -> Unit =
    { onResult, com ->
        val factory = com.outlookViewModelFactory
        val handle = savedStateHandle
        handle["PARAMS"] = arguments
        val model = viewModel<OutlookViewModel>(factory = DaggerViewModelHelper.createFactory(handle, factory))
        OutlookRoute(model, onResult)
    }

/**
 * Same steps as the one-time code route, using the second-step factory and screen.
 */
val secondStepRoute: @Composable NavBackStackEntry.((String, Bundle) -> Unit, AuthorizeSdkComponent) -> Unit =
    { onResult, com ->
        val factory = com.secondStepViewModelFactory
        val handle = savedStateHandle
        handle["PARAMS"] = arguments
        val model = viewModel<SecondStepViewModel>(factory = DaggerViewModelHelper.createFactory(handle, factory))
        SecondStepRoute(model, onResult)
    }

/**
 * Same steps as the one-time code route, using the external account migration factory and screen.
 */
val externalAccMigrationRoute: @Composable NavBackStackEntry.((String, Bundle) -> Unit, AuthorizeSdkComponent) -> Unit =
    { onResult, com ->
        val factory = com.externalAccMigrationViewModelFactory
        val handle = savedStateHandle
        handle["PARAMS"] = arguments
        val model = viewModel<ExternalAccMigrationViewModel>(factory = DaggerViewModelHelper.createFactory(handle, factory))
        ExternalAccMigrationRoute(model, onResult)
    }

/**
 * Ignores both the callback and the component, so this destination shows only a progress indicator
 * and never reports a result.
 */
val progressRoute: @Composable NavBackStackEntry.((String, Bundle) -> Unit, AuthorizeSdkComponent) -> Unit =
    { _, _ ->
        CustomCircularProgressBar()
    }
