package app.invitation;

import app.core.BasePresenter;
import app.core.MvpView;
import com.jalrivan.app.api.search.SearchUser;

import java.util.List;

/**
 * The onboarding screens: they receive their OnboardingPresenter through setPresenter and show or
 * hide a loading indicator while its requests run.
 */
public interface OnboardingView extends MvpView<BasePresenter> {
    void setLoadingIndicator(boolean active);

    /**
     * The users found for query by OnboardingPresenter.searchVisitors; only the invite screens
     * search, the other onboarding screens never receive results.
     */
    default void showSearchResults(String query, List<SearchUser> results) {
    }
}
