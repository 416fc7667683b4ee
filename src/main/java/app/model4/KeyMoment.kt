package app.model4

import app.annotations.JsonKey
import java.util.ArrayList

/**
 * keyMomentId accepts null but defaults to "", so an omitted argument is empty, not null.
 */
data class KeyMoment(
	@JsonKey("key_moment_id")
	var keyMomentId: String? = "",
	@JsonKey("chapter")
	var chapter:ArrayList<KeyMomentChapter> = arrayListOf()

) {
	override fun toString(): String = "DataKeyMoment(keyMomentId=$keyMomentId, chapter=$chapter)"
}
