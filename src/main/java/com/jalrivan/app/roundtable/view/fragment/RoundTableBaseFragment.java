/*
 * Fragment base, injected through HiltRoundTableFragment, holding user data, a call controller,
 * round-table data, and a view cache that is emptied whenever the fragment's view is destroyed.
 * onDestroy clears the controller and round-table data before the superclass runs, and keeps the
 * user data field.
 */
package com.jalrivan.app.roundtable.view.fragment;

import java.util.LinkedHashMap;

import domain.model.LibRoundTableData;
import domain.model.LoggedInUserData;
import room.listener.CallController;

public abstract class RoundTableBaseFragment extends HiltRoundTableFragment {
    public LoggedInUserData listener;
    public CallController helper;
    public LibRoundTableData callbacks;
    public final LinkedHashMap viewCache = new LinkedHashMap();
    public RoundTableBaseFragment() {

    }

    @Override
    public final void onDestroy() {
        helper = null;
        callbacks = null;
        super.onDestroy();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
