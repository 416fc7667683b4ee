package com.prinoria.domain.repository

import app.room.event.ResponseHolder
import domain.model.DisclaimerData
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import domain.model.RoundTableInfo
import domain.model.ShareData

/**
 * The round table service calls of the room's details: disclaimer, share link, details and
 * related round tables; RoundTableRepositoryImpl serves it over HTTP.
 */
interface RoundTableRepository {
    suspend fun getDisclaimer(user: LoggedInUserData?): ResponseHolder<List<DisclaimerData>>

    suspend fun shareRoundTable(user: LoggedInUserData?, roundTableId: String): ResponseHolder<List<ShareData>>

    suspend fun getRoundTableDetails(user: LoggedInUserData?, roundTableId: String): ResponseHolder<List<LibRoundTableData>>

    suspend fun getMoreLikeThis(user: LoggedInUserData?, roundTable: LibRoundTableData): ResponseHolder<List<RoundTableInfo>>

    suspend fun getEpisodes(user: LoggedInUserData?, roundTable: LibRoundTableData): ResponseHolder<List<RoundTableInfo>>
}
