/*
 * Holds the repository that the raise-hand flows call directly.
 */
package com.prinoria.domain.usecase

import com.prinoria.domain.repository.GoRoundTableRepository

class RaiseHandUseCase(
    val goRoundTableRepository: GoRoundTableRepository
)
