/*
 * Constructs an OutlookInteractor from a Context, a String that the constructor takes as a login
 * hint, and Oauth2Params, each pulled from its own provider. The String provider carries no
 * qualifier in this class, so the String bound for this slot becomes the hint. Each get resolves
 * all three values and creates a new interactor.
 */
package ru.pelraro.authorizationsdk.feature.outlook.domain;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.authorizationsdk.domain.model.Oauth2Params;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OutlookInteractor_Factory implements Factory<OutlookInteractor> {
  private final Provider<Context> contextProvider;

  private final Provider<String> stringProvider;

  private final Provider<Oauth2Params> paramsProvider;

  public OutlookInteractor_Factory(Provider<Context> contextProvider, Provider<String> stringProvider, Provider<Oauth2Params> paramsProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.paramsProvider = paramsProvider;
  }

  public static OutlookInteractor_Factory create(Provider<Context> contextProvider, Provider<String> stringProvider, Provider<Oauth2Params> paramsProvider) {
    return new OutlookInteractor_Factory(contextProvider, stringProvider, paramsProvider);
  }


  @Override
  public OutlookInteractor get() {
    // Arguments are resolved in the order context, hint, params, matching newInstance's signature;
    // a throwing provider stops the later ones.
    return newInstance(contextProvider.get(), stringProvider.get(), paramsProvider.get());
  }

  public static OutlookInteractor newInstance(Context context, String loginHint,
      Oauth2Params params) {
    return new OutlookInteractor(context, loginHint, params);
  }
}
