package com.prinoria.domain.usecase

import repository.RoundTableRepository

/**
 * Holds only the repository; callers use roundTableRepository directly.
 */
class RoundTableUseCase2(
    val roundTableRepository: RoundTableRepository
)
