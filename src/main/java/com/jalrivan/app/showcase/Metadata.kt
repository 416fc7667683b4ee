/*
 * Gson shape of one media file's details, nested inside Media. Every value is a string except
 * size, which is a Long, and the JSON keys mix snake_case and camelCase.
 */
package com.jalrivan.app.showcase

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a key missing from the JSON can leave a non-null property
 * null at runtime. The "thumbnail_image" key lands in thumbnailUrl.
 */
data class Metadata(
    @field:SerializedName("convertedFilename") val convertedFilename: String,
    @field:SerializedName("end_duration") val endDuration: String,
    @field:SerializedName("start_duration") val startDuration: String,
    @field:SerializedName("duration") val duration: String,
    @field:SerializedName("is_recorded") val isRecorded: String,
    @field:SerializedName("is_trimmed") val isTrimmed: String,
    @field:SerializedName("media_type") val mediaType: String,
    @field:SerializedName("size") val size: Long,
    @field:SerializedName("lastModifiedDate") val lastModifiedDate: String,
    @field:SerializedName("mimeType") val mimeType: String,
    @field:SerializedName("ext") val ext: String,
    @field:SerializedName("tempFilename") val tempFilename: String,
    @field:SerializedName("orignalFilename") val orignalFilename: String,
    @field:SerializedName("thumbnail_image") val thumbnailUrl: String,
)
