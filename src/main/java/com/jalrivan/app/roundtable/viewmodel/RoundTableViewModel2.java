/*
 * View model holding two LiveData slots for raw Retrofit responses, one carrying an InviteResponse
 * and one carrying an ApiResponse. Both slots start without a value.
 */
package com.jalrivan.app.roundtable.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model4.InviteResponse;
import app.social.model.ApiResponse;

import retrofit2.Response;

public final class RoundTableViewModel2 extends ViewModel {
    public MutableLiveData<Response<InviteResponse>> stateResult = new MutableLiveData<>();
    public MutableLiveData<Response<ApiResponse>> itemsResult = new MutableLiveData<>();
}
