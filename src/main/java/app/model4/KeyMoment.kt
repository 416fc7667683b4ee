/*
 * Gson maps the key_moment_id and chapter JSON fields onto this mutable holder.
 */
package app.model4

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class KeyMoment(
	@SerializedName("key_moment_id")
	var keyMomentId: String? = "",
	@SerializedName("chapter")
	var chapter:ArrayList<KeyMomentChapter> = arrayListOf()

) {
	/**
	 * The output is labelled DataKeyMoment, not KeyMoment.
	 */
	override fun toString(): String = "DataKeyMoment(keyMomentId=$keyMomentId, chapter=$chapter)"
}
