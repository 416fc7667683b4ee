package app.core;

/**
 * The presenter side of the app's model-view-presenter screens; a view receives its presenter
 * through {@link MvpView#setPresenter}.
 */
public interface BasePresenter {
}
