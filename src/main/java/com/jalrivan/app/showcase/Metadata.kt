package com.jalrivan.app.showcase

import app.annotations.b_2

/**
 * File details for an attachment. The key strings must match the payload exactly as written, and
 * size is the only numeric field.
 */
data class Metadata(
    @field:b_2("convertedFilename") val convertedFilename: String,
    @field:b_2("end_duration") val endDuration: String,
    @field:b_2("start_duration") val startDuration: String,
    @field:b_2("duration") val duration: String,
    @field:b_2("is_recorded") val isRecorded: String,
    @field:b_2("is_trimmed") val isTrimmed: String,
    @field:b_2("media_type") val mediaType: String,
    @field:b_2("size") val size: Long,
    @field:b_2("lastModifiedDate") val lastModifiedDate: String,
    @field:b_2("mimeType") val mimeType: String,
    @field:b_2("ext") val ext: String,
    @field:b_2("tempFilename") val tempFilename: String,
    @field:b_2("orignalFilename") val orignalFilename: String,
    @field:b_2("thumbnail_image") val thumbnailUrl: String,
)
