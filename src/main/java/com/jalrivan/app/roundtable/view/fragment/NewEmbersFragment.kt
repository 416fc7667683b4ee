package com.jalrivan.app.roundtable.view.fragment

/** The newest embers of a watch list (LiveDataObserver kind 6 appends each page to [embers]). */
class NewEmbersFragment : EmbersListFragment()
