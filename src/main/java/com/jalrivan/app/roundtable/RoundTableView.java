/*
 * MVP view contract: the view is handed a titled list of found users and can switch a loading
 * indicator on or off.
 */
package com.jalrivan.app.roundtable;

import java.util.List;

import app.core.BasePresenter;
import app.core.MvpView;
import com.jalrivan.app.api.search.SearchUser;

public interface RoundTableView extends MvpView<BasePresenter> {

    void showUsers(String title, List<SearchUser> accounts);

    void setLoadingIndicator(boolean active);
}
