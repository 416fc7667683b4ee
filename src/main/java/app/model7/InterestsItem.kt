package app.model7

import app.annotations.JsonKey

/**
 * No defaults, so every field must be given; selected is mutable.
 */
data class InterestsItem(
    @JsonKey("name")
    val name: String,
    @JsonKey("icon")
    val icon: String,
    @JsonKey("selected")
    var selected: Boolean
) {

    override fun toString(): String {
        return "InterestsItem(name=$name, icon=$icon, isSelected=$selected)"
    }

}
