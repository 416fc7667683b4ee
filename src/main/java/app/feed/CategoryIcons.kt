/*
 * Maps category keys to pairs of a string resource and a drawable resource, and turns a category
 * name into a drawable sized for inline display. The lookup lowercases its input before reading
 * the map, so a null or unlisted category gives null, with no fallback icon.
 */
package app.feed

import android.content.Context
import android.graphics.drawable.Drawable
import com.jalrivan.app.R
import androidx.core.content.ContextCompat

object CategoryIcons {
    /**
     * Each pair holds the display label in first and the icon in second; loadCategoryIcon reads
     * only second.
     */
    val categoryIcons = mapOf(
        "diy" to Pair(R.string.diy_do_it_yourself, R.drawable.ic_diy),
        "showcase" to Pair(R.string.showcase_product_talent_institution,R.drawable.ic_showcase),
        "roundtable_snippets" to Pair(R.string.roundtable_snippets,R.drawable.ic_roundtable_snippets),
        "public_opinion" to Pair(R.string.public_opinion,R.drawable.ic_public_opinion),
        "PUBLIC_OPINION" to Pair(R.string.public_opinion,R.drawable.ic_public_opinion),
        "news" to Pair(R.string.news,R.drawable.ic_news_category),
        "masti" to Pair(R.string.masti,R.drawable.ic_masti),
        "bhakti" to Pair(R.string.bhakti,R.drawable.ic_bhkati),
        "politics" to Pair(R.string.politics,R.drawable.ic_politics),
        "sports" to Pair(R.string.sports,R.drawable.ic_sports),
        "leadership_speaks" to Pair(R.string.leadership_speaks,R.drawable.ic_leadership),
        "LEADERSHIP_SPEAKS" to Pair(R.string.leadership_speaks,R.drawable.ic_leadership),
        "governance" to Pair(R.string.governance,R.drawable.ic_governace),
        "science_and_technology" to Pair(R.string.science_and_technology,R.drawable.ic_science_technology),
        "SCIENCE_AND_TECHNOLOGY" to Pair(R.string.science_and_technology,R.drawable.ic_science_technology),
        "others" to Pair(R.string.others,R.drawable.ic_others_category),
    )

    fun loadCategoryIcon(context: Context, category: String?): Drawable? {
        // For example, "Sports" becomes "sports" and finds ic_sports.
        return category?.lowercase()?.let { normalizedCategory ->
            categoryIcons[normalizedCategory]?.second?.let { resourceId ->
                ContextCompat.getDrawable(context, resourceId)?.apply {
                    // Fixed 45 by 45 pixel bounds, the same at every screen density, let callers
                    // pass the drawable to TextView.setCompoundDrawables, which draws it at the
                    // bounds it already has.
                    setBounds(0, 0, 45, 45)
                }
            }
        }
    }
}
