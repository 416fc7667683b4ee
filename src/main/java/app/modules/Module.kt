package app.modules

/** A module that contributes entries when it is set up. */
interface Module {
    fun createModules(): Array<ModuleEntry>
}
