/*
 * Supplies OutlookInteractor.Factory, the type nested in OutlookInteractor, by constructing it
 * with only a Context from the provider. Each get returns a new nested factory bound to the
 * Context resolved at that moment.
 */
package ru.pelraro.authorizationsdk.feature.outlook.domain;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OutlookInteractor_Factory_Factory implements Factory<OutlookInteractor.Factory> {
  private final Provider<Context> contextProvider;

  public OutlookInteractor_Factory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OutlookInteractor.Factory get() {
    return newFactory(contextProvider.get());
  }

  public static OutlookInteractor_Factory_Factory create(Provider<Context> contextProvider) {
    return new OutlookInteractor_Factory_Factory(contextProvider);
  }

  public static OutlookInteractor.Factory newFactory(Context context) {
    // Only the Context is given to the nested factory's constructor; no other dependency is
    // resolved here.
    return new OutlookInteractor.Factory(context);
  }
}
