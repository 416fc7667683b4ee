package com.jalrivan.app.utils

/**
 * Shared do-nothing callback for toast helpers that require one.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // No action needed
    }
}
