/*
 * Supplies CreationExtras for building a ViewModel, choosing the first available of an explicit
 * producer, the owner's default extras, or CreationExtras.Empty.
 */
package com.calvodex.uem.mdm.ui.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when no explicit producer is given, and an owner without
        // a default factory yields Empty.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
