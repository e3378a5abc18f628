/*
 * Adapts a given owner-producing function into a function object that delegates each call to it.
 */
package com.calvodex.uem.mdm.ui.search

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
