/*
 * Draws a storage gauge made of a grey 240-degree background arc, a coloured arc filled in
 * proportion to used space, a centred percentage, and used and total GB labels below.
 * animateProgressView stores the totals, turns them into a whole percentage and runs a one-second
 * animator. The animator rewrites currentPercentage on each frame and invalidates the view. Each
 * onDraw then resizes the arc's bounds to the current view size and draws the background before
 * the inner arc, so the fill sits on top.
 */
package com.calvodex.uem.uisdk.graph

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.calvodex.uem.uisdk.R
import kotlin.math.roundToInt

class ArchProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs){
    //default colors for components of progress bar
    private val parentArchColor = ContextCompat.getColor(context,R.color.background_arch)
    private val innerArchColor = ContextCompat.getColor(context,R.color.inner_arch)
    private val innerTextColor = ContextCompat.getColor(context,R.color.text_primary)
    private val innerTextLabelColor = ContextCompat.getColor(context,R.color.percentage_label)

    /**
     * Used both as the animation target and as the value shown on each frame; the animator
     * overwrites it, so it climbs from 0 to the final percentage as drawing happens.
     */
    private var currentPercentage = 0
    companion object {
        const val PERCENTAGE_VALUE_HOLDER = "percentage"
        const val PERCENTAGE_DIVIDER = 100.00
        /**
         * Arcs start at 150 degrees, measured clockwise from the 3 o'clock direction, and sweep
         * 240, so they end at 30 degrees and leave a 120-degree gap centred at the bottom.
         */
        const val ARC_FULL_ROTATION_DEGREE = 240
    }
    private val ovalSpace = RectF()

    //used to track if percentage changed, to prevent from showing default percentage ArchProgress
    private var isPercentageUpdated = false

    // space (text)
    private var totalSpaceInDevice : Float = 0F
    private var usedSpaceInDevice : Float = 0F

    //creates my outer arch view
    private val parentArchPaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        color = parentArchColor
        strokeWidth = 10f
        strokeCap = Paint.Cap.ROUND
    }

    //creates my inner arch view
    private val innerArchPaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        color = innerArchColor
        strokeWidth = 12f
        strokeCap = Paint.Cap.ROUND
    }

    //to show inner text  text
    private val innerTextPaint = Paint().apply {
        color = innerTextColor
        textAlign = Paint.Align.CENTER
        textSize = pixelsFromDp(30f)
        typeface = Typeface.DEFAULT_BOLD
    }

    //to show inner text  label text "used space"
    private val innerTextLabelPaint = Paint().apply {
        color = innerTextLabelColor
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            16f,
            context.resources.displayMetrics
        )
    }

    //defines various text of space label
    private val deviceSpaceTextLabelRight = Paint().apply {
        color = innerTextLabelColor
        textAlign = Paint.Align.RIGHT
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            16f,
            context.resources.displayMetrics
        )
        color = innerTextLabelColor
    }
    private val deviceSpaceTextLabelLeft = Paint().apply {
        color = innerTextLabelColor
        textAlign = Paint.Align.LEFT
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            16f,
            context.resources.displayMetrics
        )
        color = innerTextLabelColor
    }
    //defines various text of space value
    private val deviceSpaceTextValueLeft = Paint().apply {
        color = innerTextLabelColor
        textAlign = Paint.Align.LEFT
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            14f,
            context.resources.displayMetrics
        )
        typeface = Typeface.DEFAULT_BOLD
        // The later color assignment wins, so the GB values use the primary text color and the
        // labels use the label color.
        color = innerTextColor
    }
    private val deviceSpaceTextValueRight = Paint().apply {
        color = innerTextLabelColor
        textAlign = Paint.Align.RIGHT
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            14f,
            context.resources.displayMetrics
        )
        typeface = Typeface.DEFAULT_BOLD
        color = innerTextColor
    }


    /**
     * setSpace runs on every draw so that the bounds follow the current width and height before
     * either arc uses them.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            setSpace()
            drawBackgroundArc(it)
            drawInnerArc(it)
        }
    }

    /**
     * Sets space of view's outer Arc
     * using center coordinate to fix position and
     * calculating Edge of Outer arc using arc's radius
     */
    private fun setSpace() {
        // The radius is fixed at 100dp and does not scale with the view. At density 2 on a 600x600
        // view, it is 200px, giving an oval from 100 to 500 on both axes.
        val centerX = (width / 2).toFloat()
        val centerY = (height / 2).toFloat()
        val radius = pixelsFromDp(100f)

        ovalSpace.set(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )

    }

    /**
     * Converts pixels to dp
     */
    private fun dpFromPixels(px: Float): Float =
        px / context.resources.displayMetrics.density


    /**
     * Converts dp to pixels
     * used for text size and dp sizes
     */
    private fun pixelsFromDp(dp: Float):Float =
        dp * context.resources.displayMetrics.density

    /**
     * draws the outer arc and text
     */
    private fun drawBackgroundArc(canvas: Canvas?) {
        // Text positions scale the oval's absolute edges rather than adding offsets. With the
        // 100..500 oval, the left label and value sit at x≈92.6, the right ones at x≈515.5, the
        // labels at y≈471.7, and the values below them at y≈520.8.
        canvas?.drawArc(ovalSpace, 150F, ARC_FULL_ROTATION_DEGREE.toFloat(), false, parentArchPaint)
        canvas?.drawText(context.getString(R.string.arch_progress_view_space_used), ovalSpace.left/1.08F , ovalSpace.bottom / 1.06f, deviceSpaceTextLabelLeft)
        canvas?.drawText("${usedSpaceInDevice}GB" , ovalSpace.left/1.08F , ovalSpace.bottom / 0.96f, deviceSpaceTextValueLeft)
        canvas?.drawText(context.getString(R.string.arch_progress_view_total_space), ovalSpace.right/0.97f , ovalSpace.bottom / 1.06f, deviceSpaceTextLabelRight)
        canvas?.drawText(
            "${totalSpaceInDevice}GB",
            ovalSpace.right / 0.97f,
            ovalSpace.bottom / 0.96f,
            deviceSpaceTextValueRight
        )
    }

    /**
     * draws the inner arc and text
     */
    private fun drawInnerArc(canvas: Canvas?) {
        // Before the first animateProgressView call the sweep is 0, so only the background arc
        // shows, although the text still reads 0%.
        val currentLevelPercentage = if (isPercentageUpdated) getCurrentPercentageToFill() else 0F
        canvas?.drawArc(ovalSpace, 150F, currentLevelPercentage, false, innerArchPaint)
        // With the oval from 100 to 500, the percentage baseline falls at y≈272.7, above the
        // centre of 300, and the label falls at y≈315.8, below it.
        canvas?.drawText("$currentPercentage%", ovalSpace.centerX(), (ovalSpace.top + ovalSpace.bottom)/2.2f, innerTextPaint)
        canvas?.drawText(context.getString(R.string.arch_progress_view_used_space), ovalSpace.centerX(), (ovalSpace.top + ovalSpace.bottom)/1.9f, innerTextLabelPaint)
    }

    /**
     * it change degree of  inner arc individually based on current percentage
     */
    private fun getCurrentPercentageToFill(): Float = ((ARC_FULL_ROTATION_DEGREE * (currentPercentage/ PERCENTAGE_DIVIDER))).toFloat()


    /**
     * it computes the used space as a rounded percentage of the total space.
     */
    private fun updatePercentageToFill(totalSpace : Float,usedSpace : Float): Int {
        // totalSpace must be nonzero. For example, 16 used of 64 total gives 25, and the inner arc
        // then sweeps 240 × 25/100 = 60 degrees.
        val percentage = (usedSpace / totalSpace) * 100
        return percentage.roundToInt()
    }

    /**
     * animates the progress of inner arc gradually from 0% to the current percentage
     */
    @SuppressLint("Recycle")
    fun animateProgressView(totalSpace : Float,usedSpace : Float) {
        // The totals and the target percentage are stored before the animation starts, so every
        // frame draws the final GB values while only the percentage moves.
        currentPercentage = updatePercentageToFill(totalSpace, usedSpace)
        totalSpaceInDevice = totalSpace
        usedSpaceInDevice = usedSpace

        isPercentageUpdated = true

        // The animator is built from this named holder, so the update listener must read its value
        // back under the same PERCENTAGE_VALUE_HOLDER name.
        val percentageProp = PropertyValuesHolder.ofFloat(PERCENTAGE_VALUE_HOLDER, 0f , currentPercentage.toFloat())

        val percentageAnimator = ValueAnimator()
        percentageAnimator.setValues(percentageProp)
        percentageAnimator.duration = 1000L

        // value.toInt() truncates, so the shown percentage steps through whole numbers. It reaches
        // the target on the last frame, when the animated value equals currentPercentage exactly.
        percentageAnimator.addUpdateListener {
            val value = it.getAnimatedValue(PERCENTAGE_VALUE_HOLDER) as Float
            currentPercentage = value.toInt()
            invalidate()
        }

        percentageAnimator.start()
    }

}
