package holder

/** Holds one value that a modifier local hands down the tree. */
class Holder<T>(var value: T)
