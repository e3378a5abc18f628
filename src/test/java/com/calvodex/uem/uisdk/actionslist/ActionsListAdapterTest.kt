/*
 * Binds one ActionsListAdapter.ItemViewHolder over an inflated row and rebinds the same
 * ActionsListItemDetails as its flags change. After each bind it checks which of spinner, status
 * block and status text the row shows.
 */
package com.calvodex.uem.uisdk.actionslist

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.databinding.CommonActionsItemBinding
import com.calvodex.uem.uisdk.dto.ActionsListItemDetails
import com.calvodex.uem.uisdk.dto.ListItemDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionsListAdapterTest {
    @Test
    fun rowShowsSpinnerWhileRunningThenTheResult() {
        // Inflated under the app theme so the theme attributes the row layout refers to resolve.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
            com.calvodex.uem.mdm.R.style.Theme_MDM)
        val binding = CommonActionsItemBinding.inflate(LayoutInflater.from(context))
        val clicks = mutableListOf<Int>()
        val holder = ActionsListAdapter.ItemViewHolder(object : OnClickAction {
            override fun onClicked(position: Int) {
                clicks.add(position)
            }
        }, binding)
        val lock = ActionsListItemDetails(0, ListItemDetails("Remote lock", null, null))
        // Snapshot of spinner visibility, status visibility and status text, compared after every
        // bind.
        fun shown() = listOf(binding.progress.isVisible, binding.status.root.isVisible, binding.status.txtStatus.text.toString())

        holder.bind(lock)
        assertEquals("Remote lock", binding.commonViewHolder.primaryText.text)
        assertEquals(listOf(false, false, ""), shown())
        // statusVisible with progress shows only the spinner. Once progress clears, the status
        // reads failed because actionSuccess is still false, and setting it then makes the status
        // read success.
        lock.statusVisible = true
        lock.progress = true
        holder.bind(lock)
        assertEquals(listOf(true, false, ""), shown())
        lock.progress = false
        holder.bind(lock)
        assertEquals(listOf(false, true, context.getString(R.string.action_failed)), shown())
        lock.actionSuccess = true
        holder.bind(lock)
        assertEquals(listOf(false, true, context.getString(R.string.action_success)), shown())
    }
}
