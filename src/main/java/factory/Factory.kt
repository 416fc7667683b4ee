package factory

/** A modifier-local key with its default-value factory (Compose's ProvidableModifierLocal), as AppHelper.createFactory makes it. */
typealias Factory<T> = androidx.compose.ui.modifier.ProvidableModifierLocal<T>
