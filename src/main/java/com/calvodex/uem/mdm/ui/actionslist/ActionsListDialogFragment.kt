/*
 * Bottom sheet that lists as many rows as the count given at creation, with each row showing its
 * own index. newInstance stores the count in the fragment arguments. onViewCreated looks up the
 * list RecyclerView, gives it a vertical LinearLayoutManager, and attaches an ItemAdapter built
 * from that count. The view binding is kept from onCreateView until onDestroyView.
 */
package com.calvodex.uem.mdm.ui.actionslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.FragmentActionsListDialogBinding
import com.calvodex.uem.mdm.databinding.FragmentActionsListDialogItemBinding

/**
 *
 * Use the [ActionsListDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ActionsListDialogFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentActionsListDialogBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentActionsListDialogBinding.inflate(inflater, container, false)
        return binding.root

    }


    /**
     * Without arguments the adapter is set to null; with arguments that lack the count, getInt
     * returns 0 and the list is empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // If the view holds no list, nothing is set.
        view.findViewById<RecyclerView>(R.id.list)?.let {
            it.layoutManager = LinearLayoutManager(context)
        }

        view.findViewById<RecyclerView>(R.id.list)?.let {
            it.adapter = arguments?.let { args ->
                ItemAdapter(
                    args.getInt(ARG_ITEM_COUNT)
                )
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view.
        _binding = null
    }

    private inner class ViewHolder(binding: FragmentActionsListDialogItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        internal val text: TextView = binding.text

    }

    private inner class ItemAdapter(private val mItemCount: Int) :
        RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {

            return ViewHolder(
                FragmentActionsListDialogItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Shows the zero-based index, so the third row reads "2".
            holder.text.text = position.toString()
        }

        override fun getItemCount(): Int {
            return mItemCount
        }
    }

    companion object {

        private const val ARG_ITEM_COUNT = "item_count"

        /**
         * For example, newInstance(5) gives a sheet with five rows labelled 0 to 4.
         */
        fun newInstance(itemCount: Int): ActionsListDialogFragment {

            return ActionsListDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_ITEM_COUNT, itemCount)
                }
            }
        }
    }


}
