package app.entries

import app.modules.ModuleEntry

/** The entry a module contributes when it has nothing of its own. */
class DefaultModuleEntry : ModuleEntry
