package com.prinoria.viewmodel

import app.room.event.Result
import app.social.ContentType
import domain.model.MediaFile
import com.prinoria.domain.usecase.PostRaiseHandImageFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Creates a one-shot flow that fires the raise-hand-image usecase and collects its result.
 */
suspend fun RoundTableViewModel.raiseHandPostImage(
    roundTableId: String,
    message: String,
    mediaFiles: HashMap<String, MediaFile>,
    libRtPostType: ContentType
) {
    // The flow is cold: the usecase runs only once collect starts, and nothing here catches its
    // exceptions.
    val postFlow = flow<Result<*>> { PostRaiseHandImageFlow(raiseHandUseCase, userId, roundTableId, message, mediaFiles, libRtPostType)(this) }
    postFlow.collect(RaiseHandPostImageCollector(this, roundTableId, mediaFiles, libRtPostType))
}

/**
 * The raise-hand image post as a launch block: (model, round table, text, the files keyed by
 * their MD5, the post type, and the launching call's unused continuation slot).
 */
class RaiseHandPostImageCoroutine(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val message: String,
    private val mediaFiles: HashMap<String, MediaFile>,
    private val type: ContentType,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.raiseHandPostImage(roundTableId, message, mediaFiles, type)
}
