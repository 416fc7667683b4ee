/*
 * Sends one panelist chat message through the repository, which stays public so the chat page
 * lambda can fetch messages through it.
 */
package com.prinoria.domain.usecase

import com.prinoria.domain.repository.GoRoundTableRepository

class PanelistChatUseCase(
    val repository: GoRoundTableRepository
) {

    suspend operator fun invoke(rtAccessToken: String, roundTableId: String, message: String) {

        try {

            repository.sendPanelistChatMessage(rtAccessToken, roundTableId, message)

        } catch (ex: Exception) {

        }
    }
}
