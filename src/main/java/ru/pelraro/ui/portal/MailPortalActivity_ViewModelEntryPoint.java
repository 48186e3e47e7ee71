package ru.pelraro.ui.portal;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;
import ru.pelraro.gamification.interactor.GamificationAppInteractor;

/**
 * What Hilt's view-model factory hands the portal screen's injected view model
 * (GamificationTooltipViewModel): its interactor, from the singleton bindings.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MailPortalActivity_ViewModelEntryPoint {
  GamificationAppInteractor gamificationAppInteractor();
}
