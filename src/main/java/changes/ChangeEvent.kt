package changes

/** One change a sync queue passes on: which document [key] changed and how ([type]). */
class ChangeEvent(@JvmField val key: String, @JvmField val type: Int)
