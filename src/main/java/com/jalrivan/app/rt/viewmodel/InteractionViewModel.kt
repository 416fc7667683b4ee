package com.jalrivan.app.rt.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The interactions panel's view model, shared through the activity. The panel's data goes through
 * RoundTableViewModel; the panel only holds this instance.
 */
class InteractionViewModel : ViewModel()
