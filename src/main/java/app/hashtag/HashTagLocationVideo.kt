/*
 * Holds one video entry parsed by Gson, whose annotations map the JSON keys onto four nullable
 * fields that default to empty strings and zero. Equality and hashing both cover exactly those
 * four fields.
 */
package app.hashtag

import com.google.gson.annotations.SerializedName

class HashTagLocationVideo(@SerializedName(value = "_id") var videoId:String?="",
                           @SerializedName(value = "video_name") var videoName:String?="",
                           @SerializedName(value = "views") var views:Int?=0,
                           @SerializedName(value = "thumbnail_url") var thumbnailUrl:String?="") {
    override fun toString(): String {
        return "HashTagLocationVideos(_id=$videoId, videoName=$videoName, views=$views, thumnailUrl=$thumbnailUrl)"
    }

    /**
     * Folds the four field hashes with multiplier 31, and a null field counts as 0. For hashes 1,
     * 2, 0 and 3 this gives (1*31+2)=33, then 33*31+0=1023, then 1023*31+3=31716.
     */
    override fun hashCode(): Int {
        var result = videoId?.hashCode() ?: 0
        result = 31 * result + (videoName?.hashCode() ?: 0)
        result = 31 * result + (views?.hashCode() ?: 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares the same fields that hashCode uses, so equal instances hash alike.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is HashTagLocationVideo) return false

        val hashTagLocationVideo = o
        if (videoId != hashTagLocationVideo.videoId) return false
        if (videoName != hashTagLocationVideo.videoName) return false
        if (views != hashTagLocationVideo.views) return false
        return if (thumbnailUrl != hashTagLocationVideo.thumbnailUrl) false else true
    }
}
