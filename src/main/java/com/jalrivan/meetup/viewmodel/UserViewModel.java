/*
 * ViewModel pairing a UserRepository with userState, a MutableLiveData of
 * LoadState<UserRegisteredResponse> that starts without a value; nothing in this class writes to
 * it.
 */
package com.jalrivan.meetup.viewmodel;

public final class UserViewModel extends androidx.lifecycle.ViewModel {
    public final dispatch.UserRepository repository;

    public final androidx.lifecycle.MutableLiveData<app.state.LoadState<app.model5.UserRegisteredResponse>> userState;

    public UserViewModel(dispatch.UserRepository userRepository) {
        this.repository = userRepository;
        // Two instances are created and not kept.
        new androidx.lifecycle.MutableLiveData<>();
        new androidx.lifecycle.MutableLiveData<>();
        this.userState = new androidx.lifecycle.MutableLiveData<>();
    }
}
