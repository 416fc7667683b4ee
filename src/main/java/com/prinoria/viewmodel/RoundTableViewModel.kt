package com.prinoria.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.room.event.Resource
import app.room.event.Result
import kotlinx.coroutines.flow.catch
import app.social.ContentType
import app.social.ReactionType
import com.prinoria.domain.usecase.CommentUseCase
import com.prinoria.domain.usecase.InitUseCase
import com.prinoria.domain.usecase.InteractionUseCase
import com.prinoria.domain.usecase.JoinUseCase
import com.prinoria.domain.usecase.MediaUploadUseCase
import com.prinoria.domain.usecase.NotifyUseCase
import com.prinoria.domain.usecase.PanelistChatUseCase
import com.prinoria.domain.usecase.ParticipantUseCase
import com.prinoria.domain.usecase.RaiseHandUseCase
import com.prinoria.domain.usecase.RoundTableUseCase
import com.prinoria.domain.usecase.SingleRtUseCase
import com.prinoria.domain.usecase.WildcardUseCase
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import domain.model.MediaFile
import kotlinx.coroutines.launch
import com.prinoria.utils.md5File
import com.prinoria.utils.toBase64
import java.io.File

/**
 * View model of the live round table room. The use cases arrive in the order the view model
 * factory passes them; the work of each request lives in the action classes of this package,
 * which post their results on the LiveData below.
 */
class RoundTableViewModel(
    val roundTableUseCase: InitUseCase,
    val userUseCase: JoinUseCase,
    val singleRoundTableUseCase: SingleRtUseCase,
    val commentUseCase: CommentUseCase,
    val notifyUseCase: NotifyUseCase,
    val roundTableActionUseCase: RoundTableUseCase,
    val mediaUseCase: PanelistChatUseCase,
    val interactionUseCase: InteractionUseCase,
    val feedUseCase: MediaUploadUseCase,
    val wildcardUserUseCase: WildcardUseCase,
    val notificationUseCase: ParticipantUseCase,
    val raiseHandUseCase: RaiseHandUseCase
) : ViewModel() {

    /**
     * The round table access token of the signed-in user, set once the room's init request
     * succeeds; every request after it is sent with this value.
     */
    var userId: String = ""

    /** The raise-hand event's state for the local user: true while its value is 1. */
    var loading = false

    /** The joined round table's details. */
    val roundTableDetailsLiveData = MutableLiveData<Resource<Any?>>()

    /** The notify-me request. */
    val notifyMeLiveData = MutableLiveData<Resource<Any?>>()

    /** The round table disclaimer (a list of DisclaimerData). */
    private val _disclaimerLiveData = MutableLiveData<Resource<Any?>>()

    /** The round table's episodes. */
    private val _episodesLiveData = MutableLiveData<Resource<Any?>>()

    /** The round table's interactions (posts). */
    val interactionsLiveData = MutableLiveData<Resource<Any?>>()

    /** Round tables like the current one. */
    val moreLikeThisLiveData = MutableLiveData<Resource<Any?>>()

    /** The muted audience. */
    val mutedAudienceLiveData = MutableLiveData<Resource<Any?>>()

    /** The panelists' chat messages. */
    val panelistChatLiveData = MutableLiveData<Resource<Any?>>()

    /** The raise-hand chat with one user. */
    val raiseHandChatLiveData = MutableLiveData<Resource<Any?>>()

    /** The raise-hand chat message just sent. */
    val raiseHandMessageLiveData = MutableLiveData<Resource<Any?>>()

    /** The starred messages. */
    val _starMessagesLiveData = MutableLiveData<Resource<Any?>>()

    /** The wildcard messages. */
    val _wildcardMessagesLiveData = MutableLiveData<Resource<Any?>>()

    /** The users who raised a hand in the chat. */
    val _raiseHandChatUsersLiveData = MutableLiveData<Resource<Any?>>()

    /** The wildcard users. */
    val _wildcardUsersLiveData = MutableLiveData<Resource<Any?>>()

    val starMessagesLiveData: LiveData<Resource<Any?>> get() = _starMessagesLiveData

    val raiseHandChatUsersLiveData: LiveData<Resource<Any?>> get() = _raiseHandChatUsersLiveData

    fun getDisclaimerLiveData(): MutableLiveData<Resource<Any?>> = _disclaimerLiveData

    fun getEpisodesLiveData(): MutableLiveData<Resource<Any?>> = _episodesLiveData

    /** Resolves the user's access token, then loads the round table's details. */
    fun joinRoundTable(userData: LoggedInUserData?, roundTableId: String?) {
        if (roundTableId == null) return
        // Without a signed-in user the room is joined as LoggedInUserData's anonymous default.
        val user = userData ?: LoggedInUserData()
        viewModelScope.launch { JoinRoundTableCoroutine(user, this@RoundTableViewModel, roundTableId).invokeSuspend() }
    }

    private val _userProfileLiveData = MutableLiveData<Any?>()

    /** The signed-in user's profile (a LibRtOtherUserProfileData), or the failure's message. */
    fun userProfile(): LiveData<Any?> = _userProfileLiveData

    /** Loads [userData]'s own profile; the result arrives on [userProfile]. */
    fun fetchUserProfile(userData: LoggedInUserData?) {
        val username = userData?.username ?: return
        viewModelScope.launch {
            _userProfileLiveData.value = try {
                val response = notifyUseCase.notifyRepository.getOtherProfile(userData, username)
                response.data ?: response.message
            } catch (e: Exception) {
                e.localizedMessage
            }
        }
    }

    fun joinResponse(): LiveData<Resource<Any?>> = roundTableDetailsLiveData

    fun getDisclaimer(userData: LoggedInUserData) {
        viewModelScope.launch { GetDisclaimerAction(this@RoundTableViewModel, userData)() }
    }

    fun getEpisodes(userData: LoggedInUserData, roundTable: LibRoundTableData) {
        viewModelScope.launch { GetEpisodesAction(this@RoundTableViewModel, userData, roundTable)() }
    }

    fun getMoreLikeThis(userData: LoggedInUserData, roundTable: LibRoundTableData) {
        viewModelScope.launch { MoreLikeThisLoader(this@RoundTableViewModel, userData, roundTable).run() }
    }

    fun getInteractions(roundTableId: String, skip: Int) {
        viewModelScope.launch { GetInteractionsLoader(this@RoundTableViewModel, roundTableId, skip).run() }
    }

    fun likePost(roundTableId: String, postId: String) {
        viewModelScope.launch { InteractionPostLikeCoroutine(this@RoundTableViewModel, roundTableId, postId).invokeSuspend() }
    }

    fun dislikePost(roundTableId: String, postId: String) {
        viewModelScope.launch { InteractionPostDisLikeCoroutine(this@RoundTableViewModel, roundTableId, postId).invokeSuspend() }
    }

    fun circulatePost(roundTableId: String, postId: String) {
        viewModelScope.launch { InteractionPostCirculateCoroutine(this@RoundTableViewModel, roundTableId, postId).invokeSuspend() }
    }

    fun starPost(roundTableId: String, postId: String) {
        viewModelScope.launch { interactionStarPost(this@RoundTableViewModel, roundTableId, postId) }
    }

    fun wildCardPost(roundTableId: String, postId: String) {
        viewModelScope.launch { InteractionWildCardPostCoroutine(this@RoundTableViewModel, roundTableId, postId).invokeSuspend() }
    }

    fun deletePost(roundTableId: String, postId: String) {
        viewModelScope.launch { DeletePostCollector(this@RoundTableViewModel, roundTableId, postId).run() }
    }

    fun quotePost(roundTableId: String, parentPostId: String, message: String) {
        viewModelScope.launch { interactionPostQuote(this@RoundTableViewModel, roundTableId, parentPostId, message) }
    }

    /** Posts [text] to the round table's interactions as [type], under [parentPostId] when it answers a post. */
    fun postText(roundTableId: String, text: String, parentPostId: String?, type: ContentType) {
        viewModelScope.launch {
            try {
                interactionUseCase.goRoundTableRepository.createPost(type, userId, roundTableId, text, parentPostId)
            } catch (e: Exception) {
                interactionsLiveData.value = Resource.OnFailed(e.localizedMessage)
            }
        }
    }

    /** [postText] under the name the composer's result handler uses. */
    fun postTextMessage(roundTableId: String, text: String, parentPostId: String?, type: ContentType) =
        postText(roundTableId, text, parentPostId, type)

    /** Strips from a file's name the characters the media storage's keys do not take. */
    val fileNameRegex: Lazy<Regex> = lazy { Regex("[^A-Za-z0-9._-]") }

    /** The upload description of the file at [path], keyed (in the post's parts) by its Base64 MD5. */
    private fun mediaFileOf(path: String): MediaFile {
        val file = File(path)
        return MediaFile(file, fileNameRegex.value.replace(file.name, ""), file.length(), toBase64(md5File(file)))
    }

    /**
     * Posts [text] with the files at [paths] as [type] (under [parentPostId] when it answers a
     * post); each file is then uploaded to the address the post's reply gives for it.
     */
    fun postImageMessage(roundTableId: String, text: String, paths: List<String>, parentPostId: String?, type: ContentType) {
        viewModelScope.launch {
            try {
                val mediaFiles = HashMap<String, MediaFile>()
                paths.map { mediaFileOf(it) }.forEach { mediaFiles[it.contentMD5] = it }
                val response = interactionUseCase.goRoundTableRepository
                    .interactionPostImage(userId, roundTableId, text, mediaFiles, parentPostId, type)
                response.data?.let {
                    RaiseHandPostImageCollector(this@RoundTableViewModel, roundTableId, mediaFiles, type).emit(Result.OnSuccess(it))
                }
            } catch (e: Exception) {
                interactionsLiveData.value = Resource.OnFailed(e.localizedMessage)
            }
        }
    }

    /** As [postImageMessage], for one document or media file at [path]. */
    fun postFileMessage(roundTableId: String, text: String, path: String, parentPostId: String?, type: ContentType) {
        viewModelScope.launch {
            try {
                val mediaFile = mediaFileOf(path)
                val response = interactionUseCase.goRoundTableRepository
                    .interactionPostDocument(userId, roundTableId, text, mediaFile, parentPostId, type)
                response.data?.let {
                    RaiseHandPostImageCollector(this@RoundTableViewModel, roundTableId, hashMapOf(mediaFile.contentMD5 to mediaFile), type)
                        .emit(Result.OnSuccess(it))
                }
            } catch (e: Exception) {
                interactionsLiveData.value = Resource.OnFailed(e.localizedMessage)
            }
        }
    }

    fun postPoll(roundTableId: String, message: String, options: List<String>, duration: String) {
        viewModelScope.launch {
            InteractionPostPollCoroutine(this@RoundTableViewModel, roundTableId, message, options, duration).invokeSuspend()
        }
    }

    fun interactionVotePoll(roundTableId: String, postId: String, pollOption: Int) {
        viewModelScope.launch { InteractionVotePollCoroutine(this@RoundTableViewModel, roundTableId, postId, pollOption).invokeSuspend() }
    }

    fun muteAccount(roundTableId: String, userId: String) {
        viewModelScope.launch { interactionUseCase.invokeMute(this@RoundTableViewModel.userId, roundTableId, userId) }
    }

    fun getMutedAudience(roundTableId: String) {
        viewModelScope.launch { MutedAudienceLoader(this@RoundTableViewModel, roundTableId).load() }
    }

    fun getStarMessages(roundTableId: String) {
        viewModelScope.launch { StarMessagesCollector(this@RoundTableViewModel, roundTableId).run() }
    }

    fun fetchWildcardMessages(roundTableId: String) {
        viewModelScope.launch { WildcardMessagesCollector(this@RoundTableViewModel, roundTableId).run() }
    }

    fun wildcardMessages(): LiveData<Resource<Any?>> = _wildcardMessagesLiveData

    fun fetchParticipants(roundTableId: String) {
        viewModelScope.launch { WildcardUsersCollector(this@RoundTableViewModel, roundTableId).run() }
    }

    fun participantsResponse(): LiveData<Resource<Any?>> = _wildcardUsersLiveData

    fun inviteSpeaker(roundTableId: String, userId: String) {
        viewModelScope.launch { addWildcardUser(roundTableId, userId) }
    }

    /**
     * Takes [userId] off the wildcard seat, back to the audience; a null [userId] is the signed-in
     * user leaving the seat. With [moveToAudience] false the user's wildcard request is declined
     * instead.
     */
    fun removeWildcardUser(roundTableId: String, userId: String?, moveToAudience: Boolean = true) {
        viewModelScope.launch {
            if (!moveToAudience && userId != null) {
                RequestStatusWildcardUserAction(this@RoundTableViewModel, roundTableId, userId, false)()
            } else {
                runCatching {
                    wildcardUserUseCase.goRoundTableRepository.removeWildcardUser(this@RoundTableViewModel.userId, roundTableId, userId)
                }.onFailure { _wildcardUsersLiveData.value = Resource.OnFailed(it.localizedMessage) }
            }
        }
    }

    fun toggleParticipantMic(roundTableId: String, userId: String) {
        viewModelScope.launch { participantToggleMic(roundTableId, userId) }
    }

    fun extendRoundTable(roundTableId: String, minutes: Int) {
        viewModelScope.launch { ExtendRoundTableAction(this@RoundTableViewModel, roundTableId, minutes)() }
    }

    fun roundTableAction(roundTableId: String, action: ReactionType) {
        viewModelScope.launch { RoundTableActionAction(this@RoundTableViewModel, roundTableId, action)() }
    }

    fun sendPanelistChatMessage(roundTableId: String, message: String) {
        viewModelScope.launch { SendPanelistChatMessageAction(this@RoundTableViewModel, roundTableId, message)() }
    }

    suspend fun fetchRaiseHandChat(roundTableId: String, skip: Int) {
        PanelistChatLoader(this, roundTableId, skip).load()
    }

    suspend fun fetchRaiseHandChatById(roundTableId: String, userId: String) {
        RaiseHandChatLoader(this, roundTableId, userId).load()
    }

    fun getRaiseHandChatUsers(roundTableId: String, skip: Int) {
        viewModelScope.launch { RaiseHandChatUsersCollector(this@RoundTableViewModel, roundTableId, skip).run() }
    }

    fun sendRaiseHandChat(roundTableId: String, message: String) {
        viewModelScope.launch { RaiseHandChatSender(this@RoundTableViewModel, roundTableId, message).run() }
    }

    /**
     * Dismisses a raise-hand chat message. [senderId] goes along only when a moderator or an
     * invited panelist dismisses someone else's message; a message without an id is not sent.
     */
    suspend fun dismissRaiseHandMessage(roundTableId: String, chatId: String?, senderId: String?) {
        raiseHandDeleteMessage(roundTableId, chatId ?: return, senderId)
    }

    private val _shareLinkLiveData = MutableLiveData<Resource<Any?>>()

    /** The share link (a ShareData) fetched by [fetchShareLink]. */
    fun shareLinkLiveData(): LiveData<Resource<Any?>> = _shareLinkLiveData

    /** Fetches the round table's share link for [user]; the result arrives on [shareLinkLiveData]. */
    fun fetchShareLink(user: LoggedInUserData?, roundTableId: String) {
        viewModelScope.launch {
            singleRoundTableUseCase.invokeShare(user, roundTableId)
                .catch { _shareLinkLiveData.value = Resource.OnFailed(it.localizedMessage) }
                .collect { result ->
                    _shareLinkLiveData.value = when (result) {
                        is Result.OnSuccess -> Resource.OnSuccess(result.data)
                        is Result.OnFailure -> Resource.OnFailed(result.exception)
                    }
                }
        }
    }

    /** One round table's details, loaded by [getSingleRtDetails]: OnSuccess carries its LibRoundTableData. */
    val roundTableLiveData = MutableLiveData<Resource<Any?>>()

    fun getSingleRtDetails(data: LoggedInUserData?, roundTableId: String) {
        viewModelScope.launch {
            roundTableLiveData.value = try {
                val response = roundTableActionUseCase.roundTableRepository.getRoundTableDetails(data, roundTableId)
                response.data?.firstOrNull()?.let { Resource.OnSuccess(it) } ?: Resource.OnFailed(response.message)
            } catch (e: Exception) {
                Resource.OnFailed(e.localizedMessage)
            }
        }
    }

    fun fetchRaiseHandRequests(roundTableId: String?) {
        if (roundTableId == null) return
        viewModelScope.launch { RequestRaiseHandIfRequiredAction(this@RoundTableViewModel, roundTableId)() }
    }

    /**
     * Uploads the file posted under [key] to its pre-signed [url] and reports the upload on the
     * post; the storage checks the bytes against the file's MD5.
     */
    fun postDocumentPart(
        roundTableId: String,
        postId: String,
        url: String,
        key: String,
        mediaFile: MediaFile?,
        type: ContentType
    ) {
        val file = mediaFile ?: return
        viewModelScope.launch { FileUploader(file, this@RoundTableViewModel, url, file.contentMD5, roundTableId, postId, type).run() }
    }
}
