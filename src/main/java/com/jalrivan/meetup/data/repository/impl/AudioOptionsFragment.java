/*
 * Carries one suspended call of RoomRepositoryImpl.registerEventListener: invokeSuspend stores the
 * value it is resumed with, then calls back into the repository with itself, so the repository
 * reads result and label from this same object.
 */
package com.jalrivan.meetup.data.repository.impl;

/**
 * Continuation state of {@code RoomRepositoryImpl.registerEventListener}.
 */
@coroutine.DebugMetadata(c = "com.jalrivan.meetup.data.repository.impl.RoomRepositoryImpl", f = "RoomRepositoryImpl.kt", l = {504}, m = "registerEventListener")
public final class AudioOptionsFragment extends coroutine.ContinuationImpl {
    int label;
    java.lang.Object result;
    final com.jalrivan.meetup.data.repository.impl.RoomRepositoryImpl repository;

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower bits, which marks this call as resuming a saved
        // step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.registerEventListener(this);
    }

    public AudioOptionsFragment(com.jalrivan.meetup.data.repository.impl.RoomRepositoryImpl roomRepositoryImpl, kotlin.coroutines.Continuation<? super com.jalrivan.meetup.data.repository.impl.AudioOptionsFragment> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.repository = roomRepositoryImpl;
    }
}
