package com.jalrivan.app.roundtable;

import java.util.List;

import app.core.MvpView;

/**
 * View contract for listing user accounts and toggling a loading indicator.
 */
public interface ModeratorView extends MvpView<SearchPresenter> {

    void showUsers(String title, List accounts);

    void setLoadingIndicator(boolean active);
}
