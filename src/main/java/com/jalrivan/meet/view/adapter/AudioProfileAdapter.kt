/*
 * Shows (Int, String) audio profiles as data-bound rows, marks the row whose string equals
 * selectedValue, and reports a tap to onProfileSelected as the row position, not the pair.
 */
package com.jalrivan.meet.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R

/**
 * Nothing here changes selectedValue after construction, so a tap does not move the highlight by
 * itself.
 */
class AudioProfileAdapter(
    private val selectedValue: String?,
    private val audioProfiles: List<Pair<Int, String>>,
    val onProfileSelected: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_audio_profile,
            parent,
            false
        )
        return AudioProfileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only AudioProfileViewHolder.
        val viewHolder = holder as AudioProfileViewHolder
        val audioProfile = audioProfiles[position]
        viewHolder.binding.apply {
            // Binding variable ids: 2 holds the profile, 11 whether it is the selected one
            setVariable(2, audioProfile)
            // A null selectedValue marks no row, and if several profiles share the selected
            // string, each of them is marked.
            setVariable(11, selectedValue == audioProfile.second)
            // Applies the values at once so a recycled row does not briefly show its previous
            // profile.
            executePendingBindings()
        }
        // layoutPosition reflects the most recent layout pass, which is the row the user tapped.
        viewHolder.itemView.setOnClickListener { onProfileSelected(viewHolder.layoutPosition) }

    }

    override fun getItemCount() = audioProfiles.size

    inner class AudioProfileViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

}
