package com.calvodex.uem.mdm.ui.search

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Observer implementation based on the function object passed in which can be used with the kotlin trailing lambda(function body).
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) { function(value) }
    /**
     * Equality uses the wrapped function, so two wrappers of the same lambda match when an
     * observer is removed.
     */
    override fun equals(other: Any?): Boolean = if (other is Observer<*> && other is FunctionAdapter) { functionDelegate == other.functionDelegate } else { false }
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Hash follows the wrapped function to stay consistent with equals.
     */
    override fun hashCode(): Int { return functionDelegate.hashCode() }
}
