/*
 * Holds the injected round-table repository used by the invoke extension.
 */
package com.prinoria.domain.usecase

import com.prinoria.domain.repository.GoRoundTableRepository
import javax.inject.Inject

class JoinUseCase @Inject constructor(
    val goRoundTableRepository: GoRoundTableRepository
)
