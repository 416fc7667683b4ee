package app.lifecycle.viewmodel

/**
 * [CreationExtras] that start with a copy of the entries of [initialExtras].
 *
 * @param[initialExtras] extras to be copied into this instance
 */
class DefaultCreationExtras(
    initialExtras: CreationExtras
) : CreationExtras() {

    /**
     * Entries are copied once at construction, so later changes to initialExtras are not seen.
     */
    init {
        this.extras.putAll(initialExtras.extras)
    }

    /**
     * Creates an instance with the entries of [CreationExtras.Empty].
     */
    constructor() : this(CreationExtras.Empty)
}
