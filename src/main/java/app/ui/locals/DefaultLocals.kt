/*
 * Static composition local of any type; reads outside a provider get null.
 */
package app.ui.locals

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val defaultLocal: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf { null }
