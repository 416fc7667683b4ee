package com.jalrivan.app.roundtable.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import models.Ember

/**
 * A round table's embers (LiveDataObserver kind 4 puts the loaded embers in front of [embers]
 * and hides the loading indicator). [NewEmbersFragment] appends instead.
 */
open class EmbersListFragment : Fragment() {

    var binding: EmbersListBinding? = null

    val embers = ArrayList<Ember>()

    val adapter = EmberListAdapter { embers }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = EmbersListBinding(inflater.context)
        views.list.adapter = adapter
        binding = views
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
