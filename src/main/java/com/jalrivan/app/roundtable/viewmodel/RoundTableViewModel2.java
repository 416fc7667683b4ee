package com.jalrivan.app.roundtable.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.v_2;

import app.model4.InviteResponse;
import app.social.model.ApiResponse;

import retrofit2.a0_2;

/**
 * Holds the invite response and the items response, one holder each.
 */
public final class RoundTableViewModel2 extends ViewModel {
    public v_2<a0_2<InviteResponse>> stateResult = new v_2<>();
    public v_2<a0_2<ApiResponse>> itemsResult = new v_2<>();
}
