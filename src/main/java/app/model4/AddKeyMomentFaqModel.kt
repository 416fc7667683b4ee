/*
 * Holds one FAQ entry's title and answer, both defaulting to empty strings.
 */
package app.model4

data class AddKeyMomentFaqModel(
    var title: String = "",
    var answer: String = ""
)
