package com.jalrivan.app.allhomevideos.fragment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ixdedex.data.AllIxdeDexRepository
import com.jalrivan.app.allhomevideos.dialog.CategoryBottomSheet
import com.jalrivan.app.utils.PrefsHelper
import kotlinx.coroutines.launch

/**
 * Loads the round-table categories (the listing's category order) and shows them in a
 * CategoryBottomSheet; the picked category goes to [listener]. Nothing is shown without an
 * activity, a stored user or categories.
 */
class CategoryUtils(private val activity: FragmentActivity?, private val listener: CategoryListener) {

    fun renderCategories() {
        val host = activity ?: return
        host.lifecycleScope.launch {
            val repository = AllIxdeDexRepository()
            val user = repository.userModel ?: return@launch
            val response = try {
                repository.endpoints?.getRtListingCategoryOrders("Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}", user.newUser)
            } catch (e: Exception) {
                null
            }
            val categories = response?.body()?.data?.category
            if (categories.isNullOrEmpty()) return@launch
            var sheet: CategoryBottomSheet? = null
            sheet = CategoryBottomSheet(categories, { picked ->
                sheet?.dismissAllowingStateLoss()
                listener.onResult(arrayListOf(picked), true)
            }, null)
            sheet.show(host.supportFragmentManager, "CategoryBottomSheet")
        }
    }
}
