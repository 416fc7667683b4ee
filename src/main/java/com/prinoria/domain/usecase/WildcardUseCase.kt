/*
 * Exposes the repository publicly for the invoke extension and offers two fire-and-forget calls
 * that swallow exceptions, so callers get no sign of success or failure.
 */
package com.prinoria.domain.usecase

import com.prinoria.domain.repository.GoRoundTableRepository
import javax.inject.Inject

class WildcardUseCase @Inject constructor(
    val goRoundTableRepository: GoRoundTableRepository
) {
    suspend fun invokeWithFlag(
        flag: Boolean,
        accessToken: String,
        homeTabScreen: String,
        deviceToken: String
    ) {
        try {
            // flag false calls addWildcardUser, true calls removeWildcardUser, with identical
            // arguments in the same order.
            if (!flag) {
                goRoundTableRepository.addWildcardUser(
                    accessToken,
                    homeTabScreen,
                    deviceToken
                )
            } else {
                goRoundTableRepository.removeWildcardUser(
                    accessToken,
                    homeTabScreen,
                    deviceToken
                )
            }

        } catch (e: Exception) {
            // failures are ignored
        }
    }

    suspend fun invokeSearch(
        accessToken: String,
        geniusQuery: String,
        beastQuery: String,
        cpuPrompt: Boolean
    ) {
        // Any exception from acceptWildcardRequest is dropped, so this returns normally either
        // way.
        try {
            goRoundTableRepository.acceptWildcardRequest(
                accessToken,
                geniusQuery,
                cpuPrompt
            )
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
