package holders

/** Holds one value that is set later. */
class Holder(@JvmField var value: Any?)
