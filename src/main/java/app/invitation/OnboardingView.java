package app.invitation;

import app.core.BasePresenter;
import app.core.MvpView;

/**
 * The onboarding screens: they receive their OnboardingPresenter through setPresenter and show or
 * hide a loading indicator while its requests run.
 */
public interface OnboardingView extends MvpView<BasePresenter> {
    void setLoadingIndicator(boolean active);
}
