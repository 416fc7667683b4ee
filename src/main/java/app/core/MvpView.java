/*
 * A view paired with a presenter, which is handed in through setPresenter.
 */
package app.core;

public interface MvpView<T extends BasePresenter> {
    void setPresenter(T presenter);
}
