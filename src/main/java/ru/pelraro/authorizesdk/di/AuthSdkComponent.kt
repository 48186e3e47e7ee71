/*
 * Dagger singleton component that injects dependencies into three SDK fragments. It is created
 * through its builder, which takes an Application and an AuthAnalyticsSdk and binds both as
 * instances available to the whole graph.
 */
package ru.pelraro.authorizesdk.di

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton
import ru.pelraro.authorizationsdk.external.analytics.AuthAnalyticsSdk
import ru.pelraro.authorizesdk.presentation.accountmigration.ExternalAccMigrationFragment
import ru.pelraro.authorizesdk.presentation.google.NativeGoogleSignInFragmentSDK
import ru.pelraro.authorizesdk.presentation.servicechooser.ServiceChooserFragmentSDK

@Singleton
@Component
interface AuthSdkComponent {

    /**
     * Fills the fragment's injected members, so it must run before the fragment uses them.
     */
    fun injectExternalAccMigration(externalAccMigrationFragment: ExternalAccMigrationFragment)

    fun injectServiceChooser(serviceChooserFragment: ServiceChooserFragmentSDK)

    fun injectNativeGoogleSignIn(nativeGoogleSignInFragmentSDK: NativeGoogleSignInFragmentSDK)

    /**
     * Both setters must be called before build, because Dagger's generated builder throws when a
     * bound instance is missing.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun setApplication(application: Application): Builder

        @BindsInstance
        fun setAnalyticsSdk(authAnalyticsSdk: AuthAnalyticsSdk): Builder

        fun build(): AuthSdkComponent
    }
}
