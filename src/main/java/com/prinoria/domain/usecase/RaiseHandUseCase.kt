package com.prinoria.domain.usecase

import repository.GoRoundTableRepository

/**
 * Only holds the repository; the flow classes reach it through goRoundTableRepository.
 */
class RaiseHandUseCase(
    val goRoundTableRepository: GoRoundTableRepository
)
