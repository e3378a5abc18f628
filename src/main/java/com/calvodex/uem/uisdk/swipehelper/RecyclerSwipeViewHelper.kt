/*
 * The paints, icon and margin are built once in the constructor and reused for every frame.
 * onChildDraw paints the strip that a row uncovers as it slides left, then lets the base class
 * move the row. onSwiped redraws the row in place and then reports its position.
 */
package com.calvodex.uem.uisdk.swipehelper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swiping a row to the left reports its position in its own adapter, then puts the row back. The
 * strip the row uncovers shows [icon] and [text] on [background].
 */
class RecyclerSwipeViewHelper(
    context: Context,
    private val text: String,
    @ColorInt textColor: Int,
    @DrawableRes icon: Int,
    @ColorInt background: Int,
    private val listener: OnSwipeListener
) : ItemTouchHelper.Callback() {

    private val iconDrawable = ContextCompat.getDrawable(context, icon)
    private val backgroundPaint = Paint().apply { color = background }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        // 14 scaled pixels turned into pixels; a scaledDensity of 2.0 gives a 28 px text.
        textSize = 14 * context.resources.displayMetrics.scaledDensity
    }
    /**
     * 16 dp in pixels; a density of 3.0 gives 48.
     */
    private val margin = (16 * context.resources.displayMetrics.density).toInt()

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // No drag directions and only a left swipe, so onMove is never needed for reordering.
        return makeMovementFlags(0, ItemTouchHelper.LEFT)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Taken before the redraw request, which is sent to the row's own adapter even when the
        // list joins several adapters.
        val position = viewHolder.bindingAdapterPosition
        // The row stays in the list: redrawing it brings it back into place.
        viewHolder.bindingAdapter?.notifyItemChanged(position)
        listener.onSwiped(position)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val row = viewHolder.itemView
        // dX is negative while the row slides left. At dX -300 on a row ending at 1080, the strip
        // spans 780 to 1080.
        if (dX < 0) {
            c.save()
            // The clip keeps an icon or text wider than the strip so far from spilling over the
            // row. save and restore undo it before the base class draws.
            c.clipRect(row.right + dX, row.top.toFloat(), row.right.toFloat(), row.bottom.toFloat())
            c.drawRect(row.right + dX, row.top.toFloat(), row.right.toFloat(), row.bottom.toFloat(), backgroundPaint)
            // Items are laid out from the right. With margin 48 and a 72 px icon, the icon spans
            // 960 to 1032 and the text ends at 1032 - 72 - 24 = 936.
            var end = row.right - margin
            iconDrawable?.let {
                val top = row.top + (row.height - it.intrinsicHeight) / 2
                it.setBounds(end - it.intrinsicWidth, top, end, top + it.intrinsicHeight)
                it.draw(c)
                end -= it.intrinsicWidth + margin / 2
            }
            // ascent is negative, so this centres the text box. For a height of 160, ascent -26
            // and descent 7, the baseline is 89.5 below the top.
            val baseline = row.top + (row.height - textPaint.ascent() - textPaint.descent()) / 2
            c.drawText(text, end - textPaint.measureText(text), baseline, textPaint)
            c.restore()
        }
        // The base class moves the row by dX, which uncovers the strip painted above.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
