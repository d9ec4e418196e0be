/*
 * Shows an alert with a title and an optional message that a click expands or collapses with an
 * animated height change. XML attributes set the title, message and icon at construction. Setting
 * alertTitle or alertMessage re-runs setupView, which shows the expand icon only for a non-blank
 * message and shows the text only while selected. Clicks go through handleClick, which animates
 * the message height between a collapsed height and its measured height, then flips isSelected and
 * rotates the icon.
 */
package org.fenlador.ratings.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SoundEffectConstants
import android.view.animation.LinearInterpolator
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout

import org.fenlador.ratings.R
import org.fenlador.ratings.databinding.LayoutAlertViewBinding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.isGone
import kotlin.math.abs

class AlertMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle) {

    private lateinit var binding: LayoutAlertViewBinding
    private var animator: ValueAnimator? = null
    /**
     * Bottom margin taken from the message's layout params on its first setup. It is later added
     * twice to the expanded height, and 0 means it has not been captured yet.
     */
    private var additionalBottomMargin = 0

    var alertTitle: String = ""
        set(value) {
            field = value
            setupView()
        }

    var alertMessage: String? = null
        set(value) {
            field = value
            setupView()
        }

    @DrawableRes
    private var alertIconRes: Int = R.mipmap.icn_alert_details

    /**
     * The binding is inflated before attributes are read because the property setters call
     * setupView, which needs it.
     */
    init {
        binding = LayoutAlertViewBinding.inflate(LayoutInflater.from(context), this, true)
        context.obtainStyledAttributes(attrs, R.styleable.AlertMessageView, defStyle, 0).apply {
            alertTitle = getString(R.styleable.AlertMessageView_alertTitle) ?: ""
            alertMessage = getString(R.styleable.AlertMessageView_alert_message)
            alertIconRes = getResourceId(R.styleable.AlertMessageView_expand_icon, alertIconRes)
            recycle()
        }
        binding.imageAlertIcon.setImageResource(alertIconRes)
        setupView()
    }

    fun setupView() {
        binding.textAlertTitle.text = alertTitle
        // In the layout editor only the text is set, and the expand logic is skipped.
        if (this@AlertMessageView.isInEditMode) {
            binding.textAlertMessage.text = alertMessage
            return
        }

        alertMessage?.takeIf { it.isNotBlank() }?.let {
            binding.textAlertMessage.setTextWithLinkify(it)
            binding.textAlertMessage.layoutParams = (binding.textAlertMessage.layoutParams as LinearLayoutCompat.LayoutParams)
                .apply {
                    // Only the first setup records the XML bottom margin; later calls would read
                    // the 0 set below and lose it.
                    if(additionalBottomMargin == 0) {
                        additionalBottomMargin = bottomMargin
                    }
                    bottomMargin = 0
                }
            binding.imageExpandIcon.doVisible()
        } ?: binding.imageExpandIcon.doGone()
        this@AlertMessageView.isClickable = true
        // The message stays hidden unless the view is selected and the text is non-blank.
        if (isSelected && alertMessage.isNullOrBlank().not()) {
            binding.textAlertMessage.doVisible()
        } else {
            binding.textAlertMessage.doGone()
        }
    }

    private fun handleClick() {
        if (alertMessage.isNullOrBlank()) {
            return
        }

        playSoundEffect(SoundEffectConstants.CLICK)
        animator?.cancel()
        // Before layout the width is still 0, so the screen width is used instead.
        val deviceWidth = width.takeIf { it != 0 } ?: context.resources.displayMetrics.widthPixels
        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(deviceWidth, MeasureSpec.AT_MOST)
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        binding.textAlertMessage.measure(widthMeasureSpec, heightMeasureSpec)
        // The collapsed height is the size of the top margin; for example, a top margin of -20 px
        // gives 20 px.
        val collapsedHeight = abs((binding.textAlertMessage.layoutParams as LinearLayoutCompat.LayoutParams).topMargin)
        // A gone message is given the collapsed height and made visible so that the animation has
        // something to resize.
        if (binding.textAlertMessage.isGone()) {
            binding.textAlertMessage.layoutParams.height = collapsedHeight
            binding.textAlertMessage.doVisible()
        }

        val desiredHeight = if (isSelected) {
            collapsedHeight
        } else {
            // For example, 120 px of measured text and a 16 px stored margin give 152 px.
            binding.textAlertMessage.measuredHeight + (additionalBottomMargin * 2)
        }
        animator = ValueAnimator.ofInt(binding.textAlertMessage.height, desiredHeight).apply {
            interpolator = LinearInterpolator()
            duration = 300L
            addUpdateListener {
                val currentHeight = it.animatedValue as Int
                binding.textAlertMessage.layoutParams =
                    binding.textAlertMessage.layoutParams.apply {
                        height = currentHeight
                    }
                // Once a collapse reaches its end height, the message is hidden again, which
                // matches the gone state that setupView uses.
                if (currentHeight == desiredHeight && desiredHeight == collapsedHeight) {
                    binding.textAlertMessage.doGone()
                }
            }
            start()
        }
        // The toggle comes after desiredHeight is chosen, so that choice reads the state from
        // before the click.
        isSelected = isSelected.not()
        binding.imageExpandIcon.animate()?.rotation(if (isSelected) 180f else 0f)?.setDuration(150)?.start()
    }

    /**
     * Both click entry points run handleClick before the base handling.
     */
    override fun performClick(): Boolean {
        handleClick()
        return super.performClick()
    }

    override fun callOnClick(): Boolean {
        handleClick()
        return super.callOnClick()
    }

    /**
     * Reports a listener even when none is set.
     */
    override fun hasOnClickListeners(): Boolean {
        return true
    }

}
