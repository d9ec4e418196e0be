/*
 * Describes one rating row in a trim details section and builds its view on demand. setupView
 * inflates the row and uses ratingType to choose which of the description, blob image and value
 * views are shown. fillSubRatings then adds one child row per sub-rating into a container that
 * starts hidden. When sub-ratings exist, tapping the row calls handleClick, which animates the
 * container between a collapsed height and its full measured height and flips the row's selected
 * state.
 */
package org.fenlador.ratings.adapters.cars.items

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs
import org.fenlador.ratings.databinding.ListItemRatingBinding
import org.fenlador.ratings.databinding.ListItemSubRatingBinding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doInvisible
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.isGone
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.setupBlobDescription
import org.fenlador.ratings.utils.setupBlobImage

/**
 * The fields are read each time setupView runs, so set them before the view is built; later
 * changes do not reach a view that already exists.
 */
class CarRatingItem : TrimDetailsSection.SectionItem {
    var ratingName: String = ""
    var ratingType: Int = Type.BLOB
    var ratingDrawableId: Int = 0
    /**
     * Only 1 through 5 show a description and a blob image. Any other value, including the default
     * 0 or a 6, shows "--" instead.
     */
    var ratingBlobValue: Int = 0
    var ratingTextValue: String = ""
    var withInfoIcon: Boolean = false
    var infoIconClickListener: View.OnClickListener? = null
    var subRatings: List<SubRatingItem> = emptyList()
    /**
     * Kept between clicks so that a new click can cancel an animation still running on the same
     * container.
     */
    private var animator: ValueAnimator? = null

    override fun setupView(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        // A new binding is inflated on every call with attachToParent false, so the returned root
        // is not yet added to parent.
        val binding = ListItemRatingBinding.inflate(inflater, parent, false)

        with(binding) {
            textRatingName.setText(ratingName)

            when (ratingType) {
                Type.BLOB -> {
                    if (ratingBlobValue in 1..5) {
                        textRatingDescription.doVisible()
                        textRatingDescription.setupBlobDescription(ratingBlobValue)

                        imageRatingBlob.doVisible()
                        imageRatingBlob.setupBlobImage(ratingBlobValue)

                        textRatingValue.doGone()
                    } else {
                        textRatingDescription.doGone()
                        imageRatingBlob.doGone()

                        textRatingValue.doVisible()
                        textRatingValue.setText("--")
                    }
                }

                // TEXT_WITH_IMAGE has the same value, 2, so it also lands in this branch.
                Type.TEXT -> {
                    textRatingValue.doGone()

                    if (ratingDrawableId == 0) {
                        imageRatingBlob.doInvisible()
                    } else {
                        imageRatingBlob.doVisible()
                        imageRatingBlob.setImageResource(ratingDrawableId)
                    }

                    if (withInfoIcon) {
                        infoIcon.doVisible()
                        infoClickableArea.setOnClickListener(infoIconClickListener)
                    }

                    // An empty text brings back the value view hidden above so it can show "--";
                    // otherwise the text goes into the description view.
                    if (ratingTextValue.isEmpty()) {
                        textRatingValue.doVisible()
                        textRatingValue.setText("--")
                    } else {
                        textRatingDescription.doVisible()
                        textRatingDescription.doVisible()
                        textRatingDescription.setText(ratingTextValue)
                    }
                }

                else -> {
                    textRatingDescription.doGone()
                    imageRatingBlob.doGone()

                    textRatingValue.doVisible()
                    textRatingValue.setText(ratingTextValue)
                }
            }

            fillSubRatings(binding)
        }

        return binding.root
    }

    private fun fillSubRatings(parent: ListItemRatingBinding) {
        // Cleared first so that a repeated call does not stack duplicate rows.
        parent.linearSubratingsContainer.removeAllViews()
        if (subRatings.isEmpty()) {
            parent.linearSubratingsContainer.doGone()
            parent.imageExpandIcon.doGone()
            // Without sub-ratings there is nothing to expand, so the row gets no click action.
            parent.root.setNullOnClickListener()
            return
        } else {
            parent.imageExpandIcon.doVisible()
            parent.root.setOnClickListener {
                handleClick(parent)
            }
        }

        val inflater = LayoutInflater.from(parent.root.context)
        subRatings.forEach {
            val binding = ListItemSubRatingBinding.inflate(
                inflater,
                parent.linearSubratingsContainer,
                false,
            )

            binding.textSubRatingName.setText(it.name)
            binding.textSubRatingValue.setText(it.value)

            parent.linearSubratingsContainer.addView(binding.root)
        }

        // The rows start collapsed, and only handleClick reveals them.
        parent.linearSubratingsContainer.doGone()
    }

    // Expands or collapses the sub-ratings container with a height animation
    private fun handleClick(parent: ListItemRatingBinding) {
        // Stops an earlier animation so that two animators do not write the container's height at
        // once.
        animator?.cancel()
        // Measures at the row's exact width with no height limit, which gives the full height the
        // rows need when expanded.
        parent.linearSubratingsContainer.measure(
            View.MeasureSpec.makeMeasureSpec(parent.root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        var lp = parent.linearSubratingsContainer.layoutParams as ConstraintLayout.LayoutParams
        // The collapsed height is the size of the top margin; for example, a topMargin of -12
        // gives 12.
        val extendHeight = abs(lp.topMargin)
        // A gone container first gets the collapsed height and is made visible, so the animation
        // has a visible starting point.
        if (parent.linearSubratingsContainer.isGone()) {
            parent.linearSubratingsContainer.layoutParams.height = extendHeight

            parent.linearSubratingsContainer.doVisible()
        }

        // Selected means the container is expanded, so the target is the collapsed height;
        // otherwise it is the measured height. With extendHeight 12 and a measured height of 200,
        // an expand runs to 200 and the next collapse runs back to 12.
        val height = if (parent.root.isSelected) {
            extendHeight
        } else {
            parent.linearSubratingsContainer.measuredHeight
        }

        // Starts from the container's current laid-out height, so a cancelled animation continues
        // from where it stopped.
        animator = ValueAnimator.ofInt(parent.linearSubratingsContainer.height, height)
        animator?.interpolator = LinearInterpolator()
        animator?.duration = 300

        animator?.addUpdateListener {
            val value = it.animatedValue as Int
            val layoutParams = parent.linearSubratingsContainer.layoutParams
            layoutParams.height = value
            parent.linearSubratingsContainer.layoutParams = layoutParams

            // Hides the container only when a collapse reaches its final value.
            if (value == height && height == extendHeight) {
                parent.linearSubratingsContainer.doGone()
            }
        }
        animator?.start()

        // Toggled after the animator is set up, so the check above saw the state from before this
        // click.
        parent.root.isSelected = !parent.root.isSelected

        // The icon turns to 180 degrees while expanded and back to 0 when collapsed, taking half
        // as long as the container animation.
        parent.imageExpandIcon.animate()
            .rotation(if (parent.root.isSelected) 180f else 0f)
            .setDuration(150)
            .start()
    }

    /**
     * value may be null and is passed directly to setText.
     */
    class SubRatingItem(val name: String, val value: String?)

    object Type {
        const val BLOB = 1
        const val TEXT_WITH_IMAGE = 2
        const val TEXT = 2
    }
}
