package state

/** The state that SharedStateHolder's modifier local shares; nothing provides one yet, so the local's default is null. */
class SharedState
