package crypto

/** Encrypts passwords with the server's public key (encryptWithPublicKey). */
typealias CryptoUtils = app.textlinks.AppUtils
