/*
 * Holds only a chapter list, which Gson reads from the chapter field.
 */
package app.model4

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class KeyMomentChapters(
	@SerializedName("chapter")
	var chapter:ArrayList<KeyMomentChapter> = arrayListOf()
) {
	/**
	 * Prints as DataGetKeyMoment.
	 */
	override fun toString(): String = "DataGetKeyMoment(chapter=$chapter)"
}
