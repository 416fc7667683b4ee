package app.input

import app.util.NotifyUseCase
import app.util.PointerEvent
import app.util5.AppUtils

/** Makes a batch of pointer changes from a platform pointer event (Compose's PointerInputChangeEventProducer). */
interface ChangeEventProducer {
    fun produce(event: AppUtils, positionCalculator: NotifyUseCase): PointerEvent
}
