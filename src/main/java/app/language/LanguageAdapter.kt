/*
 * Shows a list of language groups, one row per group, and draws each group's languages as tags in
 * a flow layout. On every bind it rebuilds the parallel tagLabels and tagChecked lists from the
 * group's items and gives the labels to a LanguageTagAdapter. That tag adapter reads tagChecked
 * back from this adapter by position to style each tag. Tag clicks go to an ApiErrorCallback built
 * from this adapter, 3 and the group's items, and only the last row shows its padding view.
 */
package app.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util2.ApiErrorCallback
import com.jalrivan.app.R
import com.jalrivan.app.views.profile.ProfileEditActivity
import com.zhy.view.flowlayout.TagFlowLayout
import languagedata.LanguageGroup

/**
 * The activity serves both as the Context for inflating tags and as the LanguagesListener kept in
 * listener.
 */
class LanguageAdapter(activity: ProfileEditActivity?, languages: kotlin.collections.ArrayList<LanguageGroup>, languagesListener: ProfileEditActivity?) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    val context: Context? = activity

    var languages: kotlin.collections.ArrayList<LanguageGroup> = languages

    /**
     * Parallel lists: index i holds the label and selected flag of item i of the group bound most
     * recently.
     */
    var tagLabels = arrayListOf<String>()
    var tagChecked = arrayListOf<Boolean>()

    val listener: LanguagesListener? = languagesListener



    interface LanguagesListener{
        fun onLanguagesChanged(languages : kotlin.collections.ArrayList<LanguageGroup>)
    }



    override fun onBindViewHolder(holder:LanguageViewHolder,position:Int) {

        val languageGroup = this.languages[position]

        val languageTags=languageGroup.items

        // Fresh lists are assigned rather than cleared, so the label list handed to an earlier
        // row's tag adapter is left unchanged.
        tagLabels = arrayListOf<String>()
        tagChecked = arrayListOf<Boolean>()

        // The group's items must be non-null, or the !! throws a NullPointerException.
        for (i in 0 until languageTags!!.size) {

            val languageName = languageTags[i].name
            // A null label is kept as an empty string so indices stay aligned.
            tagLabels.add(languageName ?: "")

            // The selected flag is copied when the row binds, so later changes to the item show
            // only after the next bind.
            val checked = languageTags[i].selected
            tagChecked.add(checked)
        }

        val languageTagAdapter = LanguageTagAdapter(LayoutInflater.from(context), holder, this, tagLabels)
        val tagFlowLayout=holder.tagLayout
        tagFlowLayout.setAdapter(languageTagAdapter)
        tagFlowLayout.setOnTagClickListener(ApiErrorCallback(this, 3, languageTags))

        // Only the row at the last index shows its padding, so with 4 groups just position 3 gets
        // it and positions 0 to 2 hide it.
        val lastIndex = this.languages.size -1

        val paddingLayout = holder.paddingLayout

        if(position == lastIndex)
            paddingLayout.visibility = View.VISIBLE
        else
            paddingLayout.visibility = View.GONE



    }

    override fun onCreateViewHolder(parent:ViewGroup,viewType:Int):LanguageViewHolder {

        val layout = R.layout.langauage_item_row
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)

        return LanguageViewHolder(view)
    }


    class LanguageViewHolder(view:View):RecyclerView.ViewHolder(view) {
        val tagLayout:TagFlowLayout=itemView.findViewById(R.id.langflowlayout)
        val paddingLayout=itemView.findViewById<ConstraintLayout>(R.id.padding)
    }

    override fun getItemCount():Int {
        return languages.size
    }

}
