package com.prinoria.domain.usecase

import com.prinoria.domain.repository.NotifyRepository

/**
 * Registers the user to be notified when a round table starts; the request itself is in
 * NotifyInvokeContinuation.
 */
class NotifyUseCase(val notifyRepository: NotifyRepository)
