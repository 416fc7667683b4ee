package app.util

/** Turns screen positions into the root's positions for the change producer (Compose's PositionCalculator). */
interface NotifyUseCase
