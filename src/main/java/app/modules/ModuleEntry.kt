package app.modules

/** One entry a [Module] contributes. */
interface ModuleEntry
