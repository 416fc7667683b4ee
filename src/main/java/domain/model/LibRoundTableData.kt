/*
 * Holds one round table as the server sends it, decoded with kotlinx.serialization under the JSON
 * keys in the @SerialName annotations, and lets it pass between Android components as a
 * Parcelable. Parcel traffic is one fixed sequence: writeToParcel emits every property in
 * constructor order, and the Parcel constructor reads them back in that same order, so both sides
 * must change together. Nullable lists and nullable Booleans are framed as a 0/1 presence int
 * followed by their contents, and the nested topic, document and document metadata types follow
 * the same write-then-read pattern. Small helpers compare the logged-in user's username with the
 * owner and moderator, and map status and type strings to integer codes.
 */
package domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.prinoria.domain.model.LibRoundTableData")
data class LibRoundTableData(
    @SerialName("_id")
    val id: String,

    val name: String,

    val description: String,

    @SerialName("start")
    val startTime: String,

    @SerialName("end")
    var endTime: String,

    @SerialName("r_type")
    val rtType: String,

    val following: Boolean,

    val followers: Boolean,

    @SerialName("dislike_count")
    var dislikeCount: Int,

    @SerialName("like_count")
    var likeCount: Int,

    @SerialName("moderator")
    val libRtModeratorData: RoundTableOwner,

    @SerialName("speakers")
    val libRtPanelistData: List<LibRtPanelistData>? = null,

    @SerialName("owner")
    val libRtOwnerData: LibRtOwnerData,

    @SerialName("org_logo_url")
    val orgLogo: String? = null,

    @SerialName("brand_logo_url")
    val brandLogo: String? = null,

    @SerialName("sub_brand_logo_url")
    val subBrandLogo: String? = null,

    @SerialName("intro_url")
    val intro: String? = null,

    @SerialName("outro_url")
    val outro: String? = null,

    @SerialName("metadata")
    val libRtBasicMetaData: LibRtBasicMetaData,

    @SerialName("thumbnail_url")
    val thumbnailUrl: String,

    @SerialName("self_like")
    var selfLike: Int,

    @SerialName("self_dislike")
    var selfDislike: Int,

    @SerialName("open_to_all")
    val openToAll: String? = null,

    @SerialName("recording")
    val libRtRecordingData: List<RecordingData>? = null,

    @SerialName("topics")
    val topicsData: List<TopicData>? = null,

    @SerialName("broadcast_live_flag")
    val broadCastLiveFlag: Int = 0,

    @SerialName("media_recording")
    val recordedVideoUrl: String,

    @SerialName("rt_status")
    val rtStatus: Int,

    @SerialName("doc_media")
    val documentData: List<DocumentData>? = null,

    @SerialName("join_count")
    val joinCount: Int,

    @SerialName("user_views_count")
    val viewsCount: Int,

    @SerialName("external_speakers")
    val externalSpeakers: String? = null,

    @SerialName("reminder_set")
    val isRemainderSet: Boolean,

    @SerialName("key_moment_id")
    var keyMomentId: String,

    @SerialName("create_snippet")
    val isSnippetCreated: Boolean,

    @SerialName("request_access")
    val isAccessRequested: Boolean,

    @SerialName("was_invited")
    val wasInvited: Boolean,

    @SerialName("req_visitor_count")
    val requestVisitorCount: Int,

    @SerialName("rejected_count")
    val rejectedCount: Int,

    @SerialName("is_cancelled")
    val isCancelled: Int,

    val tags: ArrayList<String>? = null,

    val category: ArrayList<String>? = null,

    @SerialName("past_rtid")
    val pastRtid: ArrayList<String>? = null,

    @SerialName("other_count")
    val otherCount: Int,

    @SerialName("invite_count")
    val inviteCount: Int,

    var isMicrophoneEnabled: Boolean? = null,
    var isCameraEnabled: Boolean? = null,
    var shareUrl: String? = null,
    var isSharing: Boolean = false,
    var joinedCount: Int = 0,
    var isMeetingStarted: Boolean = false,
    // JSON name guessed from the snake_case of the fields above; absent input gives an empty list.
    @SerialName("wildcard_users")
    var wildcardUsers: List<LibRtWildcardUserData> = emptyList(),

) : Parcelable {

    // Rebuilds the object by reading values positionally, in exactly the order writeToParcel wrote
    // them, so one read out of place shifts every later value. The !! on strings for non-null
    // properties throws if the slot holds null, which writeToParcel writes only for nullable
    // properties. Booleans come back from ints, where any non-zero value is true.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        RoundTableOwner.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ArrayList<LibRtPanelistData>()
            .apply {
                // The until bound is evaluated once, so the item count is read before the first
                // item. For a flag of 1 and then a count of 2, exactly two panelists are read, and
                // a flag of 0 yields null without reading any count.
                for (i in 0 until parcel.readInt()) {
                    this += LibRtPanelistData.CREATOR.createFromParcel(parcel)
                }
            },
        LibRtOwnerData.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        LibRtBasicMetaData.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<RecordingData>()
            .apply {
                // Uses the same framing as the panelist list: a presence flag, a count, then each
                // recording through its CREATOR.
                for (i in 0 until parcel.readInt()) {
                    this += RecordingData.CREATOR.createFromParcel(parcel)
                }
            },
        if (parcel.readInt() == 0) null else ArrayList<TopicData>()
            .apply {
                // Topics use the same flag, count and items framing, and each item is one string
                // read by TopicData.
                for (i in 0 until parcel.readInt()) {
                    this += TopicData.CREATOR.createFromParcel(parcel)
                }
            },
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else ArrayList<DocumentData>()
            .apply {
                // Documents use the same framing, and each DocumentData reads its name and then
                // its metadata inline.
                for (i in 0 until parcel.readInt()) {
                    this += DocumentData.CREATOR.createFromParcel(parcel)
                }
            },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else {
            // A nullable Boolean takes two ints: a presence flag, then the value only when the
            // flag is non-zero, matching the writes for isMicrophoneEnabled.
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) null else {
            // Uses the same two-int framing, matching the writes for isCameraEnabled.
            parcel.readInt() != 0
        },
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt() != 0
    )
    {
        // Read after everything the delegation call reads, as writeToParcel writes it last.
        wildcardUsers = List(parcel.readInt()) {
            // The four reads per user (userId, name, username, then the pending flag) mirror the
            // four writes in writeToParcel. The count read just before sets the List length, so a
            // count of 0 gives an empty list and reads nothing further.
            val userId = parcel.readString()!!
            val name = parcel.readString()!!
            val username = parcel.readString()!!
            LibRtWildcardUserData(
                LibRtWildcardUserData.UserData(name, username), userId, parcel.readInt() != 0
            )
        }
    }

    // Compares usernames ignoring case, so "Alex" matches a moderator stored as "alex". A null
    // user, or a user whose username is null, gives false.
    fun isModerator(user: LoggedInUserData?): Boolean {

        val currentUser = user?.username
        if (user != null && currentUser != null) {
            return currentUser.equals(libRtModeratorData.username, ignoreCase = true)
        }
        return false
    }

    // True for the owner, or for a moderator with the co-owner role.
    fun isManager(user: LoggedInUserData?): Boolean {
        // Both comparisons ignore case. For example, a username equal to the moderator's with the
        // role "Co-Owner" gives true, while the same moderator with the role "speaker" gives false
        // unless the username also equals the owner's.
        val currentUser = user?.username
        var isOwner = false
        if (user != null && currentUser != null) {
            isOwner = currentUser.equals(libRtOwnerData.username, ignoreCase = true) ||
                    (currentUser.equals(libRtModeratorData.username, ignoreCase = true) &&
                            libRtModeratorData.role.equals("co-owner", ignoreCase = true))
        }
        return isOwner
    }

    // Builds the text from the properties in declaration order, with nested models and lists shown
    // through their own toString.
    override fun toString(): String {
        return "LibRoundTableData(id=$id, name=$name, description=$description, startTime=$startTime, endTime=$endTime, rtType=$rtType, following=$following, followers=$followers, dislikeCount=$dislikeCount, likeCount=$likeCount, libRtModeratorData=$libRtModeratorData, libRtPanelistData=$libRtPanelistData, libRtOwnerData=$libRtOwnerData, orgLogo=$orgLogo, brandLogo=$brandLogo, subBrandLogo=$subBrandLogo, intro=$intro, outro=$outro, libRtBasicMetaData=$libRtBasicMetaData, thumbnailUrl=$thumbnailUrl, selfLike=$selfLike, selfDislike=$selfDislike, openToAll=$openToAll, libRtRecordingData=$libRtRecordingData, topicsData=$topicsData, broadCastLiveFlag=$broadCastLiveFlag, recordedVideoUrl=$recordedVideoUrl, rtStatus=$rtStatus, documentData=$documentData, joinCount=$joinCount, viewsCount=$viewsCount, externalSpeakers=$externalSpeakers, isRemainderSet=$isRemainderSet, keyMomentId=$keyMomentId, isSnippetCreated=$isSnippetCreated, isAccessRequested=$isAccessRequested, wasInvited=$wasInvited, requestVisitorCount=$requestVisitorCount, rejectedCount=$rejectedCount, isCancelled=$isCancelled, tags=$tags, category=$category, pastRtid=$pastRtid, otherCount=$otherCount, inviteCount=$inviteCount, isMicrophoneEnabled=$isMicrophoneEnabled, isCameraEnabled=$isCameraEnabled, shareUrl=$shareUrl, isSharing=$isSharing, joinedCount=$joinedCount, isMeetingStarted=$isMeetingStarted)"
    }

    // Looks only at the first recording. A null or empty list yields null, which is not equal to
    // 1, so the result is false.
    fun hasRecording(): Boolean {
        return libRtRecordingData?.firstOrNull()?.status == 1
    }

    // Maps the server status to a local status code.
    fun getRtStatusCode(): Int {
        // For example, rtStatus 0 gives 3, rtStatus 1 gives 1, and any other value, such as 2 or
        // -1, gives 2.
        return when (rtStatus) {
            0 -> 3
            1 -> 1
            else -> 2
        }
    }

    fun getStreamingType(): Int {
        // Trims surrounding whitespace but matches case-sensitively, so " VIDEO_STREAMING " gives
        // 2, while "video_streaming" and any unlisted value give 4.
        return when (rtType.trim()) {
            "AUDIO_STREAMING" -> 1
            "VIDEO_STREAMING" -> 2
            "RECORDING_BASED" -> 3
            else -> 4
        }
    }

    // Replaces the data class equality with a property-by-property check that also covers the
    // local state fields. Two copies that differ only in isSharing or joinedCount are therefore
    // unequal. Nested models and lists compare through their own equals.
    override fun equals(other: Any?): Boolean {

        // Returns true for the same instance before any property is read.
        if (this === other) return true
        // Returns false for any other type, including null.
        if (other !is LibRoundTableData) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (rtType != other.rtType) return false

        if (following != other.following) return false
        if (followers != other.followers) return false
        if (dislikeCount != other.dislikeCount) return false
        if (likeCount != other.likeCount) return false
        // The nested moderator, panelist and owner models decide equality through their own equals
        // implementations.
        if (libRtModeratorData != other.libRtModeratorData) return false
        if (libRtPanelistData != other.libRtPanelistData) return false
        if (libRtOwnerData != other.libRtOwnerData) return false

        if (orgLogo != other.orgLogo) return false
        if (brandLogo != other.brandLogo) return false
        if (subBrandLogo != other.subBrandLogo) return false
        if (intro != other.intro) return false
        if (outro != other.outro) return false
        if (libRtBasicMetaData != other.libRtBasicMetaData) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (selfLike != other.selfLike) return false
        if (selfDislike != other.selfDislike) return false
        if (openToAll != other.openToAll) return false

        if (libRtRecordingData != other.libRtRecordingData) return false
        if (topicsData != other.topicsData) return false
        if (broadCastLiveFlag != other.broadCastLiveFlag) return false
        if (recordedVideoUrl != other.recordedVideoUrl) return false
        if (rtStatus != other.rtStatus) return false
        if (documentData != other.documentData) return false
        if (joinCount != other.joinCount) return false
        if (viewsCount != other.viewsCount) return false

        if (externalSpeakers != other.externalSpeakers) return false
        if (isRemainderSet != other.isRemainderSet) return false
        if (keyMomentId != other.keyMomentId) return false
        if (isSnippetCreated != other.isSnippetCreated) return false
        if (isAccessRequested != other.isAccessRequested) return false
        if (wasInvited != other.wasInvited) return false
        if (requestVisitorCount != other.requestVisitorCount) return false
        if (rejectedCount != other.rejectedCount) return false
        if (isCancelled != other.isCancelled) return false

        if (tags != other.tags) return false
        if (category != other.category) return false
        if (pastRtid != other.pastRtid) return false

        if (otherCount != other.otherCount) return false
        if (inviteCount != other.inviteCount) return false
        if (isMicrophoneEnabled != other.isMicrophoneEnabled) return false
        if (isCameraEnabled != other.isCameraEnabled) return false
        if (shareUrl != other.shareUrl) return false
        if (isSharing != other.isSharing) return false
        if (joinedCount != other.joinedCount) return false
        // Lists are equal when they hold equal users in the same order.
        if (wildcardUsers != other.wildcardUsers) return false

        // Once all earlier properties have matched, this last one decides the result.
        return isMeetingStarted == other.isMeetingStarted
    }

    // Folds each property into the result with the usual multiply-by-31 step, using 0 for nulls
    // and 1 or 0 for Booleans. It covers the same properties that equals compares, so equal
    // objects hash equally. Int arithmetic wraps silently on overflow.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + rtType.hashCode()
        result = 31 * result + (if (following) 1 else 0)
        result = 31 * result + (if (followers) 1 else 0)
        result = 31 * result + dislikeCount
        result = 31 * result + likeCount
        result = 31 * result + libRtModeratorData.hashCode()
        result = 31 * result + (libRtPanelistData?.hashCode() ?: 0)
        result = 31 * result + libRtOwnerData.hashCode()

        result = 31 * result + (orgLogo?.hashCode() ?: 0)
        result = 31 * result + (brandLogo?.hashCode() ?: 0)
        result = 31 * result + (subBrandLogo?.hashCode() ?: 0)
        result = 31 * result + (intro?.hashCode() ?: 0)
        result = 31 * result + (outro?.hashCode() ?: 0)
        result = 31 * result + libRtBasicMetaData.hashCode()
        result = 31 * result + thumbnailUrl.hashCode()
        result = 31 * result + selfLike
        result = 31 * result + selfDislike
        result = 31 * result + (openToAll?.hashCode() ?: 0)
        result = 31 * result + (libRtRecordingData?.hashCode() ?: 0)
        result = 31 * result + (topicsData?.hashCode() ?: 0)
        result = 31 * result + broadCastLiveFlag
        result = 31 * result + recordedVideoUrl.hashCode()
        result = 31 * result + rtStatus
        result = 31 * result + (documentData?.hashCode() ?: 0)
        result = 31 * result + joinCount
        result = 31 * result + viewsCount

        result = 31 * result + (externalSpeakers?.hashCode() ?: 0)
        result = 31 * result + (if (isRemainderSet) 1 else 0)
        result = 31 * result + keyMomentId.hashCode()
        result = 31 * result + (if (isSnippetCreated) 1 else 0)
        result = 31 * result + (if (isAccessRequested) 1 else 0)
        result = 31 * result + (if (wasInvited) 1 else 0)
        result = 31 * result + requestVisitorCount
        result = 31 * result + rejectedCount
        result = 31 * result + isCancelled

        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (pastRtid?.hashCode() ?: 0)

        result = 31 * result + otherCount
        result = 31 * result + inviteCount

        // Nullable Booleans hash through Boolean.hashCode when set and 0 when null, so null and
        // false give different contributions.
        result = 31 * result + (isMicrophoneEnabled?.hashCode() ?: 0)
        result = 31 * result + (isCameraEnabled?.hashCode() ?: 0)
        result = 31 * result + (shareUrl?.hashCode() ?: 0)
        result = 31 * result + (if (isSharing) 1 else 0)
        result = 31 * result + joinedCount
        result = 31 * result + (if (isMeetingStarted) 1 else 0)
        // Lists hash by their elements, so any two empty wildcard lists contribute the same value.
        result = 31 * result + wildcardUsers.hashCode()

        return result
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every property in constructor order, so a new property must be written here and read
    // in the Parcel constructor at the same position. Nested Parcelables are written inline with
    // no presence flag, which their non-null types allow.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(rtType)
        parcel.writeInt(if (following) 1 else 0)
        parcel.writeInt(if (followers) 1 else 0)
        parcel.writeInt(dislikeCount)
        parcel.writeInt(likeCount)
        libRtModeratorData.writeToParcel(parcel, flags)
        // A null list writes a single 0. Otherwise it writes 1, the size, then each item, which is
        // the framing the constructor reads back.
        libRtPanelistData.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(size)
                forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        libRtOwnerData.writeToParcel(parcel, flags)
        parcel.writeString(orgLogo)
        parcel.writeString(brandLogo)
        parcel.writeString(subBrandLogo)
        parcel.writeString(intro)
        parcel.writeString(outro)
        libRtBasicMetaData.writeToParcel(parcel, flags)
        parcel.writeString(thumbnailUrl)
        parcel.writeInt(selfLike)
        parcel.writeInt(selfDislike)
        parcel.writeString(openToAll)
        // Uses the same presence, size and items framing for recordings.
        libRtRecordingData.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(size)
                forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        // Uses the same framing for topics.
        topicsData.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(size)
                forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeInt(broadCastLiveFlag)
        parcel.writeString(recordedVideoUrl)
        parcel.writeInt(rtStatus)
        // Uses the same framing for documents.
        documentData.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(size)
                forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeInt(joinCount)
        parcel.writeInt(viewsCount)
        parcel.writeString(externalSpeakers)
        parcel.writeInt(if (isRemainderSet) 1 else 0)
        parcel.writeString(keyMomentId)
        parcel.writeInt(if (isSnippetCreated) 1 else 0)
        parcel.writeInt(if (isAccessRequested) 1 else 0)
        parcel.writeInt(if (wasInvited) 1 else 0)
        parcel.writeInt(requestVisitorCount)
        parcel.writeInt(rejectedCount)
        parcel.writeInt(isCancelled)
        // Android writes a null list as length -1, and createStringArrayList turns that back into
        // null, so these three nullable lists keep null distinct from empty.
        parcel.writeStringList(tags)
        parcel.writeStringList(category)
        parcel.writeStringList(pastRtid)
        parcel.writeInt(otherCount)
        parcel.writeInt(inviteCount)
        // Inside run, this is the Boolean itself. A null value writes only 0; otherwise the code
        // writes 1, followed by 1 or 0 for the value.
        isMicrophoneEnabled.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isMicrophoneEnabled == true) 1 else 0)
            }
        }
        // Uses the same two-int framing for the camera flag.
        isCameraEnabled.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isCameraEnabled == true) 1 else 0)
            }
        }
        parcel.writeString(shareUrl)
        parcel.writeInt(if (isSharing) 1 else 0)
        parcel.writeInt(joinedCount)
        parcel.writeInt(if (isMeetingStarted) 1 else 0)
        // The wildcard list has a non-null type, so only its size is written, with no presence
        // flag. Four values per user follow, in the order the constructor body reads them.
        parcel.writeInt(wildcardUsers.size)
        wildcardUsers.forEach {
            parcel.writeString(it.userId)
            parcel.writeString(it.userData.name)
            parcel.writeString(it.userData.username)
            parcel.writeInt(if (it.isPending) 1 else 0)
        }
    }

    // Wraps a single topic name, decoded from the JSON key "name"; its parcel form is that one
    // string.
    @Serializable
    @SerialName("com.prinoria.domain.model.LibRoundTableData.TopicData")
    data class TopicData(
        val name: String
    ) : Parcelable {

        /**
         * Reads the one string, and !! throws if the slot holds null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        /**
         * Two topics are equal exactly when their names are equal, and this comparison is
         * case-sensitive.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TopicData) return false
            if (name != other.name) return false
            return true
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "TopicData(name=$name)"
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android's
         * Parcel looks up when unparceling.
         */
        companion object CREATOR : Parcelable.Creator<TopicData> {
            override fun createFromParcel(parcel: Parcel): TopicData {
                return TopicData(parcel)
            }

            /**
             * Returns an array of nulls of the requested size for the caller to fill.
             */
            override fun newArray(size: Int): Array<TopicData?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Pairs a document name with its metadata, read from the JSON key "metadata". In a parcel it
    // is the name followed by the metadata's own four strings inline.
    @Serializable
    @SerialName("com.prinoria.domain.model.LibRoundTableData.DocumentData")
    data class DocumentData(
        val name: String,
        @SerialName("metadata")
        val metaData: DocumentMetaData
    ) : Parcelable {

        /**
         * Reads the name, then hands the same parcel to DocumentMetaData's CREATOR, matching the
         * order in writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            DocumentMetaData.CREATOR.createFromParcel(parcel)
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the name first and then the metadata, the order the Parcel constructor expects.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            metaData.writeToParcel(parcel, flags)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DocumentData) return false

            if (name != other.name) return false
            if (metaData != other.metaData) return false

            return true
        }

        /**
         * Combines the name and metadata hashes with the multiply-by-31 step, so it agrees with
         * equals.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + metaData.hashCode()
            return result
        }

        override fun toString(): String {
            return "DocumentData(name=$name, metaData=$metaData)"
        }

        /**
         * Serves the same unparceling role for DocumentData as the outer CREATOR does for the
         * round table.
         */
        companion object CREATOR : Parcelable.Creator<DocumentData> {
            override fun createFromParcel(parcel: Parcel): DocumentData {
                return DocumentData(parcel)
            }

            override fun newArray(size: Int): Array<DocumentData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Holds four required strings describing an uploaded file, so all four keys must be
         * present in the JSON. Its parcel form is the four strings in declaration order, written
         * inline by DocumentData with no presence flag.
         */
        @Serializable
        @SerialName("com.prinoria.domain.model.LibRoundTableData.DocumentData.DocumentMetaData")
        data class DocumentMetaData(
            val mimeType: String,

            @SerialName("ext")
            val extension: String,

            @SerialName("tempFilename")
            val temporaryFileName: String,

            @SerialName("orignalFilename")
            val originalFileName: String

        ) : Parcelable {

            /**
             * Reads the four strings in the order writeToParcel writes them, and each !! throws if
             * a slot holds null.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(mimeType)
                parcel.writeString(extension)
                parcel.writeString(temporaryFileName)
                parcel.writeString(originalFileName)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DocumentMetaData) return false

                if (mimeType != other.mimeType) return false
                if (extension != other.extension) return false
                if (temporaryFileName != other.temporaryFileName) return false
                if (originalFileName != other.originalFileName) return false

                return true
            }

            /**
             * Folds the four strings together in declaration order with the multiply-by-31 step,
             * matching the properties equals compares.
             */
            override fun hashCode(): Int {
                var result = mimeType.hashCode()
                result = 31 * result + extension.hashCode()
                result = 31 * result + temporaryFileName.hashCode()
                result = 31 * result + originalFileName.hashCode()
                return result
            }

            override fun toString(): String {
                return "DocumentMetaData(mimeType=$mimeType, extension=$extension, temporaryFileName=$temporaryFileName, originalFileName=$originalFileName)"
            }

            /**
             * Lets DocumentData's Parcel constructor rebuild the metadata directly from the shared
             * parcel position.
             */
            companion object CREATOR : Parcelable.Creator<DocumentMetaData> {
                override fun createFromParcel(parcel: Parcel): DocumentMetaData {
                    return DocumentMetaData(parcel)
                }

                override fun newArray(size: Int): Array<DocumentMetaData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Naming the companion CREATOR compiles it to the static CREATOR field that Android uses to
    // rebuild this class from a Parcel, delegating to the positional constructor.
    companion object CREATOR : Parcelable.Creator<LibRoundTableData> {

        override fun createFromParcel(parcel: Parcel): LibRoundTableData {
            return LibRoundTableData(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, which Parcel fills when reading typed
         * arrays.
         */
        override fun newArray(size: Int): Array<LibRoundTableData?> {
            return arrayOfNulls(size)
        }
    }
}
