/*
 * Fills BaseMailActivity's injected members from outside. The consent manager and auth executor
 * are set straight into their package-visible fields, while the logger goes through setLogger, the
 * method that carries @Inject.
 */
package ru.pelraro.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import ru.pelraro.consent.ConsentManager;
import ru.pelraro.logic.profile.AuthOperationExecutor;
import ru.pelraro.util.log.Logger;

/**
 * Fills the members that the mail screens inherit from BaseMailActivity.
 */
@QualifierMetadata
@DaggerGenerated
public final class BaseMailActivity_MembersInjector {

  public static void injectConsentManager(BaseMailActivity instance, ConsentManager consentManager) {
    instance.consentManager = consentManager;
  }

  public static void injectAuthOperationExecutor(BaseMailActivity instance, AuthOperationExecutor authOperationExecutor) {
    instance.authOperationExecutor = authOperationExecutor;
  }

  /**
   * Calls the setter rather than the field, since logger is private.
   */
  public static void injectSetLogger(BaseMailActivity instance, Logger logger) {
    instance.setLogger(logger);
  }
}
