/*
 * Presents a titled list of filter choices in a bottom sheet, or a view supplied by the caller in
 * place of the list. onCreateView builds the binding, creates and attaches the adapter, and
 * submits the initial list. It then registers EmptyDataObserver for the adapter's data changes. A
 * tapped row's position goes to onClicked, and the sheet closes unless dismissNeeded is false.
 * Later lists can be pushed through applyData once the view exists.
 */
package com.calvodex.uem.uisdk.search

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.adapter.CommonBaseAdapter
import com.calvodex.uem.uisdk.databinding.CommonFilterSheetLayoutBinding
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.emptydataobserver.EmptyDataObserver

/**
 * [additionalView] used to show a custom view in place of the list
 * [emptyView] used to show the empty view
 *
 **/
class FilterBottomSheetFragment(private val title: String?, private val additionalView: View? = null,
                                private val list: List<ListItemDetails>? = null,
                                private val emptyView: Boolean = false,
                                var onClicked: ((Int) -> Unit)? = null): BottomSheetDialogFragment() {

    // The fragment manager recreates a sheet through this constructor (after a configuration
    // change); the recreated sheet is empty.
    constructor() : this(null)

    override fun getTheme(): Int {
        return R.style.NoBackgroundDialogTheme
    }

    lateinit var binding: CommonFilterSheetLayoutBinding

    /**
     * This is read only inside onCreateView, so set it and emptyViewDescription before the sheet
     * is shown. Null keeps the layout's default.
     */
    var emptyImageResId: Int? = null

    var emptyViewDescription: String? = null

    lateinit var emptyDataObserver: EmptyDataObserver

    private lateinit var recyclerAdapter: CommonBaseAdapter<ListItemDetails, FilterItemViewHolder>

    /**
     * This is checked on each row tap, after onClicked has run.
     */
    var dismissNeeded: Boolean = true


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = CommonFilterSheetLayoutBinding.inflate(layoutInflater, container, false)
        binding.root.setBackgroundResource(R.drawable.rounded_corner)


        binding.actionsTitleTv.text = title

        // setupAdapter must run before displayView and applyData, because both use the lateinit
        // adapter.
        setupAdapter()
        displayView()
        applyData(list)

        emptyDataObserver = EmptyDataObserver(
            binding.emptyView.emptyLayout,
            binding.recyclerView,
            binding.actionsTitleTv,
            false
        )

        recyclerAdapter.registerAdapterDataObserver(emptyDataObserver)
        // With a custom view the list is hidden, though it still holds the list submitted above.
        if (additionalView != null) {
            binding.recyclerView.visibility = View.GONE
            binding.additionalView.visibility = View.VISIBLE
            try {
                // A view kept from an earlier showing leaves its old parent first.
                (additionalView.parent as? ViewGroup)?.removeView(additionalView)
                binding.additionalView.addView(additionalView)
            } catch (e: Exception) {
                Log.e("exception in additional view", e.toString())
            }
        }
        setEmptyViewValue()
        // Unless emptyView was passed as true, both empty-state layouts are hidden here.
        if (!emptyView) {hideDefaultEmptyView()}

        return binding.root
    }

    /**
     * Hands the list to the adapter's differ, which matches rows by itemId and compares their
     * content. Null clears the rows. Calling this before onCreateView fails because the adapter is
     * lateinit.
     */
    fun applyData(newList: List<ListItemDetails>? = null) {
        recyclerAdapter.differ.submitList(newList)
    }

    private fun setupAdapter() {

        recyclerAdapter = CommonBaseAdapter(
            { parent, _ -> FilterItemViewHolder.inflate(parent) },
            { viewHolder, _, item ->
                viewHolder.bind(item)
                // The position is read when the row is tapped, so it reflects the row's current
                // place.
                viewHolder.setAction { position ->
                    onClicked?.invoke(position)
                    if (dismissNeeded) dismiss()
                }
            }, FilterItemViewHolder.differCallback
        )

    }

    private fun displayView() {

        binding.recyclerView.apply {
            adapter = recyclerAdapter
        }

    }

    companion object {
        /**
         * The boolean stored under this key in an item's extrasBundle marks that row as selected.
         */
        const val selectedFilterBundleKey = "FilterSelectedBundle"
    }

    fun hideDefaultEmptyView(){
        binding.emptyView.emptyLayout.visibility = View.GONE
        binding.emptyView.clEmptyLayout.visibility = View.GONE
    }

    private fun setEmptyViewValue(){
        if (emptyImageResId != null)
            binding.emptyView.imgEmpty.setImageResource(emptyImageResId!!)

        if (emptyViewDescription != null)
            binding.emptyView.txtTopic.text = emptyViewDescription
    }
}
