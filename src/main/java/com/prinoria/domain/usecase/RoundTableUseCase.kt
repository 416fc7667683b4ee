/*
 * Holds two repositories and offers two invoke overloads, chosen by the third argument's type,
 * that call the repository's extend and action operations for a round table.
 */
package com.prinoria.domain.usecase

import app.social.ReactionType
import com.prinoria.domain.repository.GoRoundTableRepository
import com.prinoria.domain.repository.RoundTableRepository

class RoundTableUseCase(
    val goRoundTableRepository: GoRoundTableRepository,
    val roundTableRepository: RoundTableRepository
) {

    /**
     * An Int action selects this overload, and any failure is swallowed.
     */
    suspend operator fun invoke(rtAccessToken: String, roundTableId: String, action: Int) {
        try {
            goRoundTableRepository.extendRoundTable(rtAccessToken, roundTableId, action)
        } catch (e: Exception) {

        }
    }

    /**
     * A ReactionType selects this overload, which also ignores exceptions.
     */
    suspend operator fun invoke(
        rtAccessToken: String,
        roundTableId: String,
        reaction: ReactionType
    ) {
        try {
            goRoundTableRepository.actionRoundTable(rtAccessToken, roundTableId, reaction)
        } catch (e: Exception) {

        }
    }
}
