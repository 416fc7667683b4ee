/*
 * Holds a nullable encryption key string as a plain Java field.
 */
package app.shared

class EncryptionConfig(@JvmField val encryptionKey: String?, @Suppress("UNUSED_PARAMETER") type: Int)
