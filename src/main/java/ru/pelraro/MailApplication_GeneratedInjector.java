/*
 * Hilt entry point in the singleton component: Hilt_MailApplication casts its component to this
 * type and injects the application through it.
 */
package ru.pelraro;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MailApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MailApplication_GeneratedInjector {
  void injectMailApplication(MailApplication mailApplication);
}
