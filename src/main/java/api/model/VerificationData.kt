package api.model

import app.annotations.JsonKey

/**
 * Holds five verification categories, each a CategoryObserver. The key addressdocument is written
 * as one word.
 */
data class VerificationData(
    @JsonKey("identity")
    private val identity: CategoryObserver,
    @JsonKey("addressdocument")
    private val addressdocument: CategoryObserver,
    @JsonKey("profession")
    private val profession: CategoryObserver,
    @JsonKey("industry")
    private val industry: CategoryObserver,
    @JsonKey("interest")
    private val interest: CategoryObserver
)
