/*
 * Offers one paged read and several one-shot actions over a shared GoRoundTableRepository. invoke
 * is a cold flow that runs the interactions request on each collection and emits a Result, while
 * each suspend method forwards its arguments to a single repository call and returns nothing.
 * Exceptions from those actions are caught and dropped, so callers get no outcome from them.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import app.social.ContentType
import app.social.PostFilterType
import com.prinoria.domain.repository.GoRoundTableRepository
import kotlinx.coroutines.flow.flow

class InteractionUseCase(val goRoundTableRepository: GoRoundTableRepository) {


    /**
     * skip goes to the repository unchanged. Only null data counts as failure here, so an empty
     * value still emits OnSuccess, unlike the blank check in InitUseCase.
     */
    operator fun invoke(rtAccessToken: String, roundTableId: String,skip : Int) = flow {
        try {
            val response = goRoundTableRepository.getInteractions(rtAccessToken,roundTableId,skip)
            if (response.data == null) {
                emit(Result.OnFailure(response.message))
            } else {
                emit(Result.OnSuccess(response.data))
            }
        } catch (e: Exception) {
            emit(Result.OnFailure(e.localizedMessage))
        }
    }

      /**
       * createPost receives content before threadId, the reverse of this method's parameter order,
       * so keep the two in that order when editing either signature.
       */
      suspend fun sendMessage(contentType: ContentType, accessToken: String, roundTableId: String, threadId: String, content: String) {
          try {
              goRoundTableRepository.createPost(contentType, accessToken, roundTableId, content, threadId)
          } catch (e: Exception) {

          }
      }


      /**
       * Forwards to interactionVotePoll with position unchanged; like every action below, a thrown
       * exception is swallowed and the call returns normally.
       */
      suspend fun invokeOrder(accessToken: String, roundTableId: String, postId: String, filter: PostFilterType, position: Int) {
          try {
              goRoundTableRepository.interactionVotePoll(accessToken, roundTableId, postId, filter, position)
          } catch (e: Exception) {

          }
      }


      /**
       * Forwards to interactionPostAction, with filter passed through as given.
       */
      suspend fun invokeBid(accessToken: String, roundTableId: String, postId: String, filter: PostFilterType) {
          try {
              goRoundTableRepository.interactionPostAction(accessToken, roundTableId, postId, filter)
          } catch (e: Exception) {

          }
      }


      /**
       * Forwards to interactionDeletePost with no payload beyond the post's ids.
       */
      suspend fun invokeReact(accessToken: String, roundTableId: String, postId: String) {
          try {
              goRoundTableRepository.interactionDeletePost(accessToken, roundTableId, postId)
          } catch (e: Exception) {

          }
      }


      /**
       * userId names the account handed to muteAccount, scoped by roundTableId.
       */
      suspend fun invokeMute(accessToken: String, roundTableId: String, userId: String) {
          try {
              goRoundTableRepository.muteAccount(accessToken, roundTableId, userId)
          } catch (e: Exception) {

          }
      }


      /**
       * options and answer reach interactionPostPoll as given; nothing here checks that answer is
       * among options.
       */
      suspend fun invokePoll(accessToken: String, roundTableId: String, postId: String, options: List<String>, answer: String) {
          try {
              goRoundTableRepository.interactionPostPoll(accessToken, roundTableId, postId, options, answer)
          } catch (e: Exception) {

          }
      }


      suspend fun invokeQuote(accessToken: String, roundTableId: String, postId: String, quote: String) {
          try {
              goRoundTableRepository.interactionPostQuote(accessToken, roundTableId, postId, quote)
          } catch (e: Exception) {

          }
      }
}
