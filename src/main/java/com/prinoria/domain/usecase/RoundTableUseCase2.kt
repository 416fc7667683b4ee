/*
 * Only wraps a round table repository and declares no behavior of its own.
 */
package com.prinoria.domain.usecase

import com.prinoria.domain.repository.RoundTableRepository

class RoundTableUseCase2(
    val roundTableRepository: RoundTableRepository
)
