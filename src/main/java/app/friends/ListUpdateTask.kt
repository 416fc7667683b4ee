/*
 * Runnable that applies a request's result to one of two screens, chosen by the kind tag each
 * constructor sets. Kind 0 serves a FriendsInviteActivity holding a ContactItem; kind 1 serves a
 * ProfileEditActivity holding the user's interests. Both branches route on the status code, and
 * 281 or 502 trigger maintenance data fetching. On 200, kind 0 flips the matching invitees and
 * refreshes their adapter. Kind 1 rebuilds the screen's interest list from the JSON data array,
 * marks sub-categories the user already has as selected, and installs a new InterestAdapter on rv.
 */
package app.friends

import adapters.InterestAdapter
import category.CategoryEntry
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.FriendsInviteActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.profile.ProfileEditActivity
import interests.InterestSubCategory
import interests.UserInterest
import interests.category
import interests.name
import app.contacts.ContactItem
import models.InterestCategoryModel
import models.SubCategoryModel
import network.ApiScreen
import org.json.JSONArray
import org.json.JSONObject
import com.jalrivan.app.utils.ToastUtils

class ListUpdateTask : Runnable {
    // 0 updates the invitee list, 1 builds the interest list
    @JvmField
    val kind: Int

    /**
     * Request status code; 200 is the success path in both branches.
     */
    @JvmField
    val code: Int

    /**
     * Raw response body; run asserts it is non-null in both branches, even where only the status
     * is used.
     */
    @JvmField
    val response: String?

    @JvmField
    val activity: ApiScreen?

    @JvmField
    val data: Any?

    /**
     * Creates a task to update invitees list
     */
    constructor(response: String?, code: Int, activity: FriendsInviteActivity?, model: ContactItem?) {
        // Kind 0 stores the model as data; run casts it back to ContactItem.
        kind = 0
        this.response = response
        this.code = code
        this.activity = activity
        data = model
    }

    /**
     * Creates a task to update interest list
     */
    constructor(
        code: Int,
        activity: ProfileEditActivity?,
        response: String?,
        data: ArrayList<UserInterest>?
    ) {
        // Kind 1 stores the user's current interests as data; run reads them to mark selected
        // sub-categories.
        kind = 1
        this.code = code
        this.activity = activity
        this.response = response
        this.data = data
    }

    /**
     * Copies the fields to locals, then branches on kind. Any kind other than 0 takes the interest
     * path. Each branch casts activity and data to the types its constructor accepted, so a
     * mismatched pairing throws ClassCastException.
     */
    override fun run() {
        val screen = activity
        val taskKind = kind
        val status = code
        val text = response
        val payload = data
        when (taskKind) {
            0 -> {
                val activity: FriendsInviteActivity = screen as FriendsInviteActivity
                val model = payload as ContactItem
                val body = text!!
                println(body)
                if (status != 200) {
                    if (status == 281 || status == 502) {
                        activity.fetchMaintenanceData()
                    } else if (status == 252 || status == 253) {
                        ToastUtils.showToast(
                            activity,
                            JSONObject(body).getString("message")
                        )
                    }
                } else {
                    for (item in activity.invitees) {
                        val invitee = item as ContactItem
                        // Invitees are matched by phone, and each match gets the inverse of
                        // the clicked model's state.
                        if (invitee.phone == model.phone) {
                            val selected = !model.isFollowing
                            invitee.isFollowing = selected
                            // The user model is saved under KEY_USER_MODEL only when the new state
                            // is true.
                            if (selected) {
                                PrefsHelper.putObject(
                                    "KEY_USER_MODEL",
                                    activity.userModel
                                )
                            }
                        }
                    }
                    val adapter = activity.adapter
                    // The adapter receives the whole invitee list and redraws all rows.
                    adapter.inviteList = activity.invitees
                    adapter.notifyDataSetChanged()
                }
            }

            else -> {
                val activity1: ProfileEditActivity = screen as ProfileEditActivity
                val body = text!!
                val list = payload as ArrayList<UserInterest>
                // Code 253 shows a toast and 281 or 502 fetch maintenance data; other non-200
                // codes leave the screen unchanged.
                if (status != 200) {
                    if (status == 253) {
                        ToastUtils.showToast(
                            activity1,
                            activity1.getString(R.string.difficulty_acccount_api)
                        )
                    } else if (status == 281 || status == 502) {
                        activity1.fetchMaintenanceData()
                    }
                } else {
                    // The list is replaced before parsing, so a JSONException partway through
                    // leaves it partly filled while the previous adapter is still attached.
                    activity1.interests = ArrayList()
                    // Expected shape: data is an array of objects, each with an item array. Its
                    // first object holds category_name and a sub_category array of objects with
                    // sub_category_name.
                    val jArrayInterest = JSONObject(body).getJSONArray("data")
                    val length = jArrayInterest.length()
                    var i = 0
                    while (i < length) {
                        val categoryModel = InterestCategoryModel()
                        val objInerest = jArrayInterest.getJSONObject(i)
                        val interestId = objInerest.optString("_id")
                        // Only the first element of item is read; an empty item array throws
                        // JSONException.
                        val objCategory = objInerest.getJSONArray("item").getJSONObject(0)
                        val categoryData = CategoryEntry(10)
                        categoryData.name = objCategory.optString("category_name")
                        val jArraySubCategory = objCategory.getJSONArray("sub_category")
                        val subCategoryLength = jArraySubCategory.length()
                        val arrSubCat = ArrayList<SubCategoryModel>()
                        for (l in 0 until subCategoryLength) {
                            val subCategory = SubCategoryModel()
                            val objSubCat = jArraySubCategory.getJSONObject(l)
                            subCategory.name = objSubCat.optString("sub_category_name")
                            // Each parsed sub-category is compared against every user interest. It
                            // becomes selected when the user's category name equals the parsed
                            // category name and one of its sub-categories has the same name.
                            // Example: a user interest Music with sub-category Jazz selects only
                            // the parsed Music/Jazz entry, not Jazz under another category.
                            for (k in list.indices) {
                                UserInterest()
                                val userInterest: UserInterest = list[k]
                                val userCategory = userInterest.category
                                val userCategoryName = userCategory.name
                                val userSubCategories = userCategory.subCategories
                                if (userCategoryName == categoryData.name) {
                                    val categoryObject = JSONObject()
                                    categoryObject.put("category_name", userCategory.name)
                                    if (userSubCategories != null) {
                                        val jArray = JSONArray()
                                        val sub = JSONObject()
                                        for (item in userSubCategories) {
                                            if ((item as InterestSubCategory).name == subCategory.name) {
                                                subCategory.isSelected = true
                                                sub.put(
                                                    "sub_category_name",
                                                    subCategory.name
                                                )
                                                jArray.put(sub)
                                            }
                                        }
                                        categoryObject.put("sub_category", jArray)
                                    }
                                }
                            }
                            // Inserting at index l appends, because l always equals the list's
                            // current size here; the same holds for i below.
                            arrSubCat.add(l, subCategory)
                        }
                        categoryData.subCategories = arrSubCat
                        categoryModel.category = categoryData
                        activity1.interests.add(i, categoryModel)
                        i++
                    }
                    // A fresh adapter over the rebuilt list replaces whatever rv held before.
                    val interestAdapter = InterestAdapter(
                        activity1,
                        activity1.interests,
                        activity1
                    )
                    activity1.interestAdapter = interestAdapter
                    interestAdapter.notifyDataSetChanged()
                    activity1.rv.adapter = activity1.interestAdapter
                }
            }
        }
    }
}
