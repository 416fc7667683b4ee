package com.jalrivan.meetup.data.repository.impl;

public final class RemoteFlowSource implements source.RemoteSource {
    public final io.ktor.client.HttpClient client;

    public RemoteFlowSource(io.ktor.client.HttpClient client) {
        this.client = client;
    }

    @Override
    public final kotlinx.coroutines.flow.SafeFlow fetchList(final app.model5.LoggedInUserData loggedInUserData) {
        // SafeFlow is cold, so each collector runs the request block again from the start.
        return new kotlinx.coroutines.flow.SafeFlow(new com.jalrivan.meetup.data.repository.impl.MediaItem(this, loggedInUserData, null));
    }

    @Override
    public final kotlinx.coroutines.flow.SafeFlow fetchWithParams(final app.model5.LoggedInUserData loggedInUserData, final java.lang.String id, final status.InvitationStatus invitationStatus) {
        // The id and status are captured at call time; the request happens only when the flow is
        // collected.
        return new kotlinx.coroutines.flow.SafeFlow(new com.jalrivan.meetup.data.repository.impl.CategorySelectListener(this, loggedInUserData, id, invitationStatus, null));
    }
}
