/*
 * ViewModel holding a MessagesRepository and a MutableLiveData of LoadState<ChatMessage>, which
 * starts with no value and is not written by this class.
 */
package com.jalrivan.meetup.viewmodel;

public final class MessagesViewModel extends androidx.lifecycle.ViewModel {
    public final repository.MessagesRepository repository;

    public final androidx.lifecycle.MutableLiveData<app.state.LoadState<app.model5.ChatMessage>> messages;

    public MessagesViewModel(repository.MessagesRepository messagesRepository) {
        this.repository = messagesRepository;
        this.messages = new androidx.lifecycle.MutableLiveData<>();
    }
}
