/*
 * Implements RemoteSource on top of a Ktor HttpClient by forwarding. Each method passes this
 * source, the logged-in user and any extra arguments to a top-level flow builder, and returns that
 * Flow of FetchResult unchanged. The client is a public final field, so the builders, which
 * receive this object, can reach it.
 */
package com.jalrivan.meetup.data.repository.impl;

public final class RemoteFlowSource implements source.RemoteSource {
    public final io.ktor.client.HttpClient client;

    public RemoteFlowSource(io.ktor.client.HttpClient client) {
        this.client = client;
    }

    @Override
    public final kotlinx.coroutines.flow.Flow<app.state.FetchResult<java.util.List<app.model5.NotificationData>>> fetchList(final app.model5.LoggedInUserData loggedInUserData) {
        return com.jalrivan.meetup.data.repository.impl.NotificationsCoroutineKt.notificationsFlow(this, loggedInUserData);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow<app.state.FetchResult<java.lang.String>> fetchWithParams(final app.model5.LoggedInUserData loggedInUserData, final java.lang.String id, final app.meeting.InvitationStatus invitationStatus) {
        return com.jalrivan.meetup.data.repository.impl.SendInviteStatusCoroutineKt.sendInviteStatusFlow(this, loggedInUserData, id, invitationStatus);
    }
}
