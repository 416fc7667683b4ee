package app.reportmodel

/** One file of a crash report: its name and contents. */
class FileEntry(@JvmField val filename: String?, @JvmField val contents: ByteArray?)
