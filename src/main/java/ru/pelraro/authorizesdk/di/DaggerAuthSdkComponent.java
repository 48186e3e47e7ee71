/*
 * Builds the old SDK's component. The builder's setters reject null at once, and build rejects
 * either of the two values if it was left unset. The component built from them stores neither
 * value.
 */
package ru.pelraro.authorizesdk.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import ru.pelraro.authorizationsdk.external.analytics.AuthAnalyticsSdk;
import ru.pelraro.authorizesdk.presentation.accountmigration.ExternalAccMigrationFragment;
import ru.pelraro.authorizesdk.presentation.google.NativeGoogleSignInFragmentSDK;
import ru.pelraro.authorizesdk.presentation.servicechooser.ServiceChooserFragmentSDK;

/**
 * Dagger graph of the old SDK. Its fragments have no injected members, so injecting them does nothing.
 */
@DaggerGenerated
public final class DaggerAuthSdkComponent {
  /**
   * No instances can be made; builder() is the only entry point.
   */
  private DaggerAuthSdkComponent() {
  }

  public static AuthSdkComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements AuthSdkComponent.Builder {
    private Application application;

    private AuthAnalyticsSdk authAnalyticsSdk;

    @Override
    public Builder setApplication(Application application) {
      // Preconditions.checkNotNull throws a NullPointerException on null, so a bad call fails at
      // the setter rather than at build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder setAnalyticsSdk(AuthAnalyticsSdk authAnalyticsSdk) {
      this.authAnalyticsSdk = Preconditions.checkNotNull(authAnalyticsSdk);
      return this;
    }

    @Override
    public AuthSdkComponent build() {
      // checkBuilderRequirement throws an IllegalStateException naming the class when its setter
      // was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(authAnalyticsSdk, AuthAnalyticsSdk.class);
      return new AuthSdkComponentImpl();
    }
  }

  private static final class AuthSdkComponentImpl implements AuthSdkComponent {
    private AuthSdkComponentImpl() {
    }

    @Override
    public void injectExternalAccMigration(ExternalAccMigrationFragment externalAccMigrationFragment) {
    }

    @Override
    public void injectServiceChooser(ServiceChooserFragmentSDK serviceChooserFragment) {
    }

    @Override
    public void injectNativeGoogleSignIn(NativeGoogleSignInFragmentSDK nativeGoogleSignInFragmentSDK) {
    }
  }
}
