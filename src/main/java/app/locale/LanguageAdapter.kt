package app.locale

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.databinding.AdapterLanguageBinding
import kotlinx.android.synthetic.main.adapter_language.view.*

class LanguageAdapter(private val localeListener: LanguageSelectListener, private val languages: ArrayList<String>) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    // The holder keeps only the root view. Child views are reached through synthetic properties on
    // itemView.
    inner class LanguageViewHolder(binding: AdapterLanguageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = AdapterLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        holder.itemView.language_text.text = language
        // Row 0 is styled as the selected row, because buildLanguageList always puts the given
        // language first.
        if(position == 0){
            holder.itemView.language_text.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.green))
            holder.itemView.selected.visibility = View.VISIBLE
            holder.itemView.bottom_view.visibility = View.VISIBLE
        }
        // The listener receives the displayed text, which may be a native name such as "हिंदी".
        holder.itemView.setOnClickListener {
            localeListener.onLanguageSelected(language)
        }
    }
}
