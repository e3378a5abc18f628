/*
 * Binds bottom-bar items to rows that each show an icon and a title. Tapping a row swaps its shown
 * title between the touchpad and trackpad strings, then reports the item's id, its stored title
 * and the whole list to the listener.
 */
package com.zoho.assist.ui.streaming.streaming

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.model.menu.BottomBarItem

import java.util.ArrayList

/**
 * context is used only to look up the two gesture strings. If it is null, neither comparison
 * matches and the title never toggles.
 */
class StreamAdapter(
	var context: Context?,
	var list: ArrayList<BottomBarItem>,
	var mListener: IStreamsAdapterListener?
) : RecyclerView.Adapter<StreamAdapter.StreamHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamHolder {
		val v: View = LayoutInflater.from(parent.context)
			.inflate(R.layout.session_startitems_layout, parent, false)
		return StreamHolder(v)
	}

	override fun getItemCount(): Int {
		return list.size
	}

	override fun onBindViewHolder(holder: StreamHolder, position: Int) {
		holder.src.setImageResource(list[position].itemImageRes)
		// Only the displayed text changes on toggle, not the item in list, so rebinding the row
		// shows the stored title again.
		holder.title.text = list[position].itemTitle
		holder.layout.setOnClickListener {
			// Toggle the title between touchpad and trackpad modes
			if (holder.title.text == context?.getString(R.string.remote_support_gesture_touchPad)) {
				holder.title.text =
					context?.getString(R.string.remote_support_gesture_trackPad)
			} else if (holder.title.text == context?.getString(R.string.remote_support_gesture_trackPad)) {
				holder.title.text =
					context?.getString(R.string.remote_support_gesture_touchPad)
			}
			// Passes the list's itemTitle rather than the toggled text, so the listener sees the
			// title as bound. position is the one captured at bind time.
			mListener?.onItemClick(
				list[position].itemId,
				list[position].itemTitle,
				list
			)
		}
	}

	/**
	 * Looks up the icon, title and clickable container once per inflated row of
	 * session_startitems_layout.
	 */
	inner class StreamHolder(v: View) : RecyclerView.ViewHolder(v) {
		var src: ImageView
		var title: TextView
		var layout: LinearLayout

		init {
			src = v.findViewById(R.id.session_icon)
			title = v.findViewById(R.id.session_text)
			layout = v.findViewById(R.id.session_items)
		}
	}

	interface IStreamsAdapterListener {
		fun onItemClick(itemId: Int, itemTitle: String?, list: ArrayList<BottomBarItem>)
	}
}
