package com.jalrivan.app.roundtable

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import domain.model.LibRtPanelistData

class ListRTDetailsActivity {

    /**
     * Each call returns the activity's current default factory.
     */
    class RTDetailsViewModelFactoryProvider(
        private val activity: ComponentActivity
    ) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

    /**
     * Hands back the activity's own store, so ViewModels share its lifetime.
     */
    class RTDetailsViewModelStoreProvider(
        private val activity: ComponentActivity
    ) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }

    /**
     * A supplied producer wins. Without one, the activity's default extras are used.
     */
    class RTDetailsCreationExtrasProvider(
        private val activity: ComponentActivity,
        private val extrasProducer: (() -> CreationExtras)? = null
    ) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        }
    }

    class RTDetailsListType : yi.a<List<LibRtPanelistData>>()
}
