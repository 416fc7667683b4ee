/*
 * Implements RoomSource by forwarding: fetchAll and fetchById pass this object and their arguments
 * to the userDetail and userSearch builders, and return those Flows of FetchResult unchanged.
 */
package com.jalrivan.meetup.data.repository.impl;

public final class RoomFlowSource implements source.RoomSource {

    public final io.ktor.client.HttpClient client;

    /**
     * Only the second HttpClient is stored and the first argument is ignored, so swapping the two
     * changes which client the builders see.
     */
    public RoomFlowSource(io.ktor.client.HttpClient unusedClient, io.ktor.client.HttpClient client) {
        this.client = client;
    }

    @Override
    public final kotlinx.coroutines.flow.Flow<app.state.FetchResult<app.model5.UserRegisteredResponse>> fetchAll(final app.model5.LoggedInUserData loggedInUserData) {
        return com.jalrivan.meetup.data.repository.impl.UserDetailFetchKt.userDetail(this, loggedInUserData);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow<app.state.FetchResult<java.util.List<app.model5.SearchUserData>>> fetchById(final app.model5.LoggedInUserData loggedInUserData, final java.lang.String id) {
        return com.jalrivan.meetup.data.repository.impl.UserSearchRequestKt.userSearch(this, loggedInUserData, id);
    }
}
