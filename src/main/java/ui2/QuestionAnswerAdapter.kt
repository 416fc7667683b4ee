/*
 * Shows TabItems as question-and-answer rows. onCreateViewHolder inflates item_bullet_ques_ans,
 * checks for its answer, question and bullet views and wraps them in a ToolbarBinding;
 * onBindViewHolder writes each item's title and value into it. items is public and changing it
 * notifies nothing, so callers must call a notify method themselves.
 */
package ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ToolbarBinding
import app.points.TabItems
import com.jalrivan.app.R
import java.util.ArrayList

class QuestionAnswerAdapter() : RecyclerView.Adapter<QuestionAnswerAdapter.QaViewHolder>() {
    val items = ArrayList<TabItems>()


    override fun getItemCount(): Int {
        return items.size
    }

    inner class QaViewHolder(val binding: ToolbarBinding) :
        RecyclerView.ViewHolder(binding.constraintRoot) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QaViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_bullet_ques_ans, parent, false)
        // Look up the row's views; the first missing one is reported by name.
        var missingId = R.id.tv_ans
        val answerView = ViewBindings.findChildViewById<View>(view, R.id.tv_ans) as AppCompatTextView?
        if (answerView != null) {
            missingId = R.id.tv_que
            val questionView = ViewBindings.findChildViewById<View>(view, R.id.tv_que) as AppCompatTextView?
            if (questionView != null) {
                missingId = R.id.view_bullet
                val bulletView: View? = ViewBindings.findChildViewById<View>(view, R.id.view_bullet)
                if (bulletView != null) {
                    return QaViewHolder(
                        ToolbarBinding(view as ConstraintLayout, answerView, questionView, bulletView, 1)
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")

    }

    /**
     * title is written to secondaryView and value to primaryView, each cast to AppCompatTextView.
     */
    override fun onBindViewHolder(holder: QaViewHolder, position: Int) {
        val items = items[position]
        val binding = holder.binding
        (binding.secondaryView as AppCompatTextView).text = items.title
        (binding.primaryView as AppCompatTextView).text = items.value
    }

}
