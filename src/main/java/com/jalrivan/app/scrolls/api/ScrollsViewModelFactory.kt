/*
 * Gives ViewModelProvider a ScrollViewModel or ScrollsViewModel built on the given repository, the
 * constructor argument the provider cannot supply itself.
 */
package com.jalrivan.app.scrolls.api

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import handlers.AppEventHandler

/** Builds the scrolls view models over one repository (an AppEventHandler holding the ScrollsEndPoint). */
class ScrollsViewModelFactory(private val repository: AppEventHandler) : ViewModelProvider.Factory {

    /**
     * isAssignableFrom also matches a request for a supertype such as ViewModel, and the first
     * matching branch wins; any other class throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(ScrollViewModel::class.java) -> modelClass.cast(ScrollViewModel(repository))!!
        modelClass.isAssignableFrom(ScrollsViewModel::class.java) -> modelClass.cast(ScrollsViewModel(repository))!!
        else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
