/*
 * Shows a vertical list of content categories, lets the user pick one, and tracks that pick to
 * drive the done button. onCreate builds the category list from stored preference flags and a
 * fixed set of entries. It marks a previously stored category name as selected, then hands the
 * list to CategoryAdapter together with this activity as its KeyStateCallback. onKeyChanged is the
 * way back from that callback: it records or clears selectedCategory and restyles, enables or
 * disables the done button. Navigation and done clicks are handed to ClickRouter and
 * ClickActionDispatcher.
 */
package com.jalrivan.app.scrolls.activities

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.GalleryBaseBinding
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.jalrivan.app.utils.PrefsHelper
import app.scrolls.feed.CategoryAdapter
import app.scrolls.feed.KeyStateCallback
import app.hashtag.SelectItem

class SelectCategoryActivity : AppCompatActivity(), KeyStateCallback {
    /**
     * Set in onCreate by setContentView; onKeyChanged reads it, so that callback must not run
     * before onCreate, or the lateinit access throws.
     */
    lateinit var binding: GalleryBaseBinding
    private lateinit var selectCategoryAdapter: CategoryAdapter
    /**
     * Insertion order is display order; every item is added and any stored selection is flagged
     * before the list is passed to the adapter.
     */
    private val categories = ArrayList<SelectItem>()
    /**
     * An empty string means nothing is chosen; within this class only onKeyChanged writes it, so
     * an item pre-selected from preferences leaves it empty until the callback fires.
     */
    var selectedCategory: String = ""

    // The done button is only enabled and highlighted while a category is chosen.
    override fun onKeyChanged(categoryName: String, keyState: Boolean) {
        // A false keyState means the category was deselected, so the stored name is cleared and
        // the button is tinted mid_grey and disabled.
        if (!keyState) {
            selectedCategory = ""
            binding.saveDetailsButton.apply {
                this.setTextColor(Color.WHITE)
                setText(getString(R.string.done))
                setBackgroundResource(R.drawable.rectangle_round_bg)
                // mutate gives this view its own drawable state, so tinting it does not recolour
                // other views that share the rectangle_round_bg resource.
                val d: Drawable = this.background.mutate()
                DrawableCompat.setTint(d, ContextCompat.getColor(this@SelectCategoryActivity, R.color.mid_grey))
                background = d
                isEnabled = false
            }
        } else {
            // The name from the callback becomes the current choice and replaces any earlier one.
            selectedCategory = categoryName
            binding.saveDetailsButton.apply {
                this.setTextColor(Color.BLACK)
                setText(getString(R.string.done))
                setBackgroundResource(R.drawable.rectangle_round_bg)
                // Same mutate-then-tint step as the deselect branch, but with the klgrey tint, and
                // the button is enabled.
                val d: Drawable = this.background.mutate()
                DrawableCompat.setTint(d, ContextCompat.getColor(this@SelectCategoryActivity, R.color.klgrey))
                background = d
                isEnabled = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This binding must exist before the listeners and the recycler setup below touch its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_category)

        binding.toolbar.setNavigationOnClickListener(ClickRouter(this, 5))
        // Each flag falls back to 0 when it was never stored, so only a stored value of exactly 1
        // adds the gated categories below.
        val isExpertJalrivan = PrefsHelper.getInt(DEFAULT_CODE, "IsExpertJalrivan")
        val isBkk = PrefsHelper.getInt(0, "IS_BKK")
        val isK3 = PrefsHelper.getInt(0, "IS_K3")


        // Public opinion appears if either flag is 1; for example, isExpertJalrivan 0 with isBkk 1
        // still adds it.
        if (isExpertJalrivan == 1 || isBkk == 1) {
            categories.add(

                SelectItem(
                    getString(R.string.public_opinion),
                    R.drawable.ic_public_opinion,
                    getString(R.string.share_your_thoughts_on_current_affairs_through_short_videos)
                )
            )
        }
        // The news entry depends only on IS_K3, independent of the two flags above.
        if (isK3 == 1) {
            categories.add(

                SelectItem(
                    getString(R.string.news),
                    R.drawable.ic_news_category,
                    getString(R.string.become_a_citizen_journalist_your_voice_matters_and_your_footage_could_be_the_next_big_story)
                )
            )
        }

        // The eleven entries from here on are added unconditionally, so the list holds 11 to 13
        // items depending on the flags.
        categories.add(

            SelectItem(
                getString(R.string.masti),
                R.drawable.ic_masti,
                getString(R.string.unleash_your_masti_moments_upload_your_masti_and_let_s_spread_the_joy)
            )
        )
        categories.add(

            SelectItem(
                getString(R.string.showcase_product_talent_institution),
                R.drawable.ic_showcase,
                getString(R.string.showcase_your_product_talent_or_institution_in_the_spotlight_let_the_world_discover_your_excellence)
            )
        )


        categories.add(

            SelectItem(
                getString(R.string.diy_do_it_yourself),
                R.drawable.ic_diy,
                getString(R.string.share_your_latest_diy_project_with_us_upload_your_masterpiece_and_inspire_others)
            )
        )


        categories.add(

            SelectItem(
                getString(R.string.bhakti),
                R.drawable.ic_bhkati,
                getString(R.string.share_your_bhakti_vibes_upload_your_moments_of_devotion_and_spirituality)

            ),
        )


        categories.add(

            SelectItem(
                getString(R.string.politics),
                R.drawable.ic_politics,
                getString(R.string.express_your_political_insights_share_your_thoughts_on_current_political_affairs)
            ),
        )


        categories.add(

            SelectItem(
                getString(R.string.sports),
                R.drawable.ic_sports,
                getString(R.string.share_your_favourite_sports_moments_with_us_let_s_celebrate_the_thrill_together)
            ),
        )


        categories.add(

            SelectItem(
                getString(R.string.roundtable_snippets),
                R.drawable.ic_roundtable_snippets,
                getString(R.string.trim_the_talk_use_the_trim_feature_to_share_your_bite_sized_opinion)
            ),
        )



        categories.add(

            SelectItem(
                getString(R.string.leadership_speaks),
                R.drawable.ic_leadership,
                getString(R.string.elevate_your_voice_and_share_your_wisdom_upload_your_leadership_speaks_and_inspire_the_community)

            ),
        )


        categories.add(

            SelectItem(
                getString(R.string.governance),
                R.drawable.ic_governace,
                getString(R.string.empower_your_voice_share_your_insights_on_governance_by_uploading_a_short_video)
            ),
        )



        categories.add(

            SelectItem(
                getString(R.string.science_and_technology),
                R.drawable.ic_science_technology,
                getString(R.string.unleash_your_inner_innovator_share_the_latest_science_and_technology_trends)
            ),
        )


        categories.add(

            SelectItem(
                getString(R.string.others),
                R.drawable.ic_others_category,
                getString(R.string.open_the_dialogue_wider_contribute_to_our_others_category_by_uploading_diverse_opinions)
            ),
        )



        // Pre-select the category that was stored earlier, if any.
        PrefsHelper.getString("ScrollsCategoryName")?.let { categoryName ->
            categories.find { it.categoryName == categoryName }?.let { selectedCategory ->
                selectedCategory.selected = true
            }
        }

        // The third argument is this activity as KeyStateCallback, the interface whose
        // onKeyChanged sets selectedCategory and the button state.
        selectCategoryAdapter = CategoryAdapter(this, categories, this)

        binding.recyclerView.apply {
            // Tells RecyclerView that adapter content changes do not alter its own size, so it can
            // skip relayout of the view itself.
            this.setHasFixedSize(true)
            this.layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            this.adapter = selectCategoryAdapter
        }
        selectCategoryAdapter.notifyDataSetChanged()

        // Done clicks go to ClickActionDispatcher; the button keeps its layout-defined state until
        // onKeyChanged first runs.
        binding.saveDetailsButton.setOnClickListener(ClickActionDispatcher(this, 4))

    }

    companion object {
        /**
         * Default for the IsExpertJalrivan preference when it has not been stored.
         */
        const val DEFAULT_CODE = 0
    }

}
