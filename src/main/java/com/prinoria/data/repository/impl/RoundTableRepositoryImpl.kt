/*
 * Fetches round-table data over HTTP through the injected Ktor client, with one suspend call per
 * operation. Each method picks a fixed endpoint, builds a JSON body for the POST calls, and sends
 * the user's access token as a bearer header. It then decodes the reply straight into a
 * ResponseHolder list. The class keeps no state besides the client, so the methods can be called
 * in any order.
 */
package com.prinoria.data.repository.impl

import domain.model.LibRoundTableData
import domain.model.DisclaimerData
import domain.model.ShareData
import domain.model.RoundTableInfo
import domain.model.LoggedInUserData
import app.room.event.ResponseHolder
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import com.prinoria.domain.repository.RoundTableRepository

class RoundTableRepositoryImpl(private val client: HttpClient) :
    RoundTableRepository {
    /**
     * A null user gets the non-anonymous endpoint, because null == true is false.
     */
    override suspend fun getDisclaimer(user: LoggedInUserData?): ResponseHolder<List<DisclaimerData>> {
        // 1. Determine the URL based on user state
        val url = if (user?.isAnonymousUser == true) {
            "https://api.example/round-table/anonymous/get_disclaimer"
        } else {
            "https://api.example/round-table/get_disclaimer"
        }

        // 2. Make the API Call
        val response = client.get(url) {
            // With a null user the template prints the literal text null, so the header reads
            // "Bearer null" rather than being left out.
            header(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
        }.body<ResponseHolder<List<DisclaimerData>>>()


        return response
    }

    override suspend fun shareRoundTable(
        user: LoggedInUserData?,
        roundTableId: String
    ): ResponseHolder<List<ShareData>> {
        // 1. Determine the URL based on user state
        val url = if (user?.isAnonymousUser == true) {
            "https://api.example/round-table/v2/anonymous/rt-action"
        } else {
            "https://api.example/round-table/v2/rt-action"
        }

        // 2. Build the dynamic JSON Body
        val requestBody = buildJsonObject {
            // The body comes out as {"rt_id": roundTableId, "rt_action": "SHARE"}. The action
            // string is what marks this POST as a share on the shared rt-action endpoint.
            put("rt_id", roundTableId)
            put("rt_action", "SHARE")
        }

        // 3. Make the API Call
        val response = client.post(url) {
            header(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            setBody(requestBody)
        }.body<ResponseHolder<List<ShareData>>>()


        return response
    }

    override suspend fun getRoundTableDetails(
        user: LoggedInUserData?,
        roundTableId: String
    ): ResponseHolder<List<LibRoundTableData>> {
        // This endpoint is the same for every user; anonymity travels in a header instead of
        // choosing the URL.
        val url =
            "https://api.example/round-table/v2/get-single-roundtable/${roundTableId}"



        val response = client.get(url) {
            header(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            // Ktor's header helper skips null values, so a null user sends no X-API-Anonymous
            // header, while others send "true" or "false".
            header("X-API-Anonymous", user?.isAnonymousUser)
        }.body<ResponseHolder<List<LibRoundTableData>>>()



        return response
    }

    override suspend fun getMoreLikeThis(
        user: LoggedInUserData?,
        roundTable: LibRoundTableData
    ): ResponseHolder<List<RoundTableInfo>> {



        val url =
            "https://api.example/round-table/v1/rt-details-page/topic-based-rt"

        // 2. Build the JSON Body dynamically
        val requestBody = buildJsonObject {
            // Get the name of the first topic, or null if the list is empty
            // "?." ensures we don't crash if topics is null
            // ".firstOrNull()" ensures we don't crash if the list is empty
            put("topic", roundTable.topicsData?.firstOrNull()?.name)

            // The limit of 10 and offset of 0 are fixed, so every call asks only for the first
            // page of ten.
            put("rt_id", roundTable.id)
            put("limit", 10)
            put("offset", 0)
        }
        // 3. Make the API Call
        val response = client.post(url) {
            header(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            header("X-API-Anonymous", user?.isAnonymousUser)
            setBody(requestBody)
        }.body<ResponseHolder<List<RoundTableInfo>>>()



        return response
    }

    /**
     * This method sends the same request shape as getMoreLikeThis but filters by owner_id instead
     * of topic. Here the episodes are other round tables from the same owner.
     */
    override suspend fun getEpisodes(
        user: LoggedInUserData?,
        roundTable: LibRoundTableData
    ): ResponseHolder<List<RoundTableInfo>> {

        val url =
            "https://api.example/round-table/v1/rt-details-page/same-owner-rt"

        // 2. Build the JSON Body dynamically
        val requestBody = buildJsonObject {
            put("rt_id", roundTable.id)
            // The owner id is read without a null check, so it must already be present on the
            // LibRoundTableData passed in.
            put("owner_id", roundTable.libRtOwnerData.userId)
            put("limit", 10)
            put("offset", 0)


        }
        // 3. Make the API Call
        val response = client.post(url) {
            header(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            header("X-API-Anonymous", user?.isAnonymousUser)
            setBody(requestBody)
        }.body<ResponseHolder<List<RoundTableInfo>>>()


        return response
    }
}
