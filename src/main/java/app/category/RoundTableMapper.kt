/*
 * Converts domain round-table models into RoundTableData, building the nested moderator and owner
 * records with their own converters; the list form maps each element.
 */
package app.category

import domain.model.LibRtOwnerData
import domain.model.RoundTableInfo
import domain.model.RoundTableOwner

fun RoundTableOwner.mapToModeratorData(): ModeratorData =
    ModeratorData(
        name,
        username,
        mType,
    )

fun LibRtOwnerData.mapToOwnerData(): OwnerData =
    OwnerData(
        userId,
        name,
        username,
    )

/**
 * Arguments are positional: topics and topic stay empty, startTime fills start, a null wasInvited
 * becomes false, and later fields keep their defaults.
 */
fun RoundTableInfo.mapToTypeRTData(): RoundTableData =
    RoundTableData(
        id,
        name,
        thumbnailUrl,
        arrayListOf(),
        "",
        mediaRecording,
        startTime,
        duration,
        libRtModeratorData?.mapToModeratorData(),
        libRtOwnerData?.mapToOwnerData(),
        wasInvited == true
    )

fun List<RoundTableInfo>.mapToTypeRTData(): List<RoundTableData> = this.map {
    it.mapToTypeRTData()
}
