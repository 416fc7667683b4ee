/*
 * Shows muted words in a RecyclerView, one row per entry of items, each row with a text and an
 * action button. onCreateViewHolder inflates item_muted_word into a ButtonTextBinding, and
 * onBindViewHolder writes the word and registers the holder as the button's click listener. A
 * click on the view whose id is delete_muted_word opens a confirmation dialog whose positive
 * button is handed the adapter and the clicked holder.
 */
package app.cyvanor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.jalrivan.app.R
import com.jalrivan.app.buzz.BuzzDialogIntentListener
import com.jalrivan.app.buzz.DialogDismissClickListener

import app.binding.ButtonTextBinding

import java.util.ArrayList

import app.social.model.MutedWordModel

public class MutedWordAdapter(public val context: Context, public val clickListener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter only reads this list, by position in onBindViewHolder and by size in
     * getItemCount, so callers fill and change it.
     */
    public val items: ArrayList<MutedWordModel> = ArrayList()

    /**
     * Each holder is also the click listener of its own action button, so onClick always knows
     * which row was tapped.
     */
    inner class MutedWordViewHolder(public val binding: ButtonTextBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        public override fun onClick(v: View?) {
            val viewId: Int? = v?.id
            // A null view, or a view with any other id, does nothing, so only the
            // delete_muted_word view opens the dialog.
            if (viewId != null && viewId == R.id.delete_muted_word) {
                val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
                // The positive listener gets the adapter, the number 1 and this holder, which
                // carries the row the dialog was opened for.
                alertDialogBuilder.setPositiveButton(context.getString(R.string.yes_i_m_sure), BuzzDialogIntentListener(this@MutedWordAdapter, 1, this))
                alertDialogBuilder.setNegativeButton(context.getString(R.string.cancel), DialogDismissClickListener(9))
                val alertDialog: AlertDialog = alertDialogBuilder.create()
                alertDialog.setTitle(context.getString(R.string.are_you_sure))
                val message: String = context.getString(R.string.now_you_ll_see_this_your_notifications_and_timeline)
                // setMessage stores the message and shows it in the message view when that exists.
                alertDialog.setMessage(message)
                alertDialog.show()
            }
        }
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MutedWordViewHolder.
        val view: MutedWordViewHolder = holder as MutedWordViewHolder
        val model: MutedWordModel = this.items.get(position)
        view.binding.text.setText(model.word)
        view.binding.actionButton.setOnClickListener(view)
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding: ButtonTextBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_muted_word, parent, false, null)
        return MutedWordViewHolder(binding)
    }

    public override fun getItemCount(): Int {
        return this.items.size
    }

    public interface ItemClickListener {

        public abstract fun onItemClick(position: Int)
    }
}
