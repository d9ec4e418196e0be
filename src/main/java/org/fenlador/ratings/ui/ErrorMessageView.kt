package org.fenlador.ratings.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout

import org.fenlador.ratings.R
import org.fenlador.ratings.databinding.LayoutErrorViewBinding
import org.fenlador.ratings.utils.setResourceOrGone
import org.fenlador.ratings.utils.setTextOrGone

/**
 * Customize view for displaying alert icon, title, and message.
 */
class ErrorMessageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle) {

    /**
     * Inflated in an initializer declared above the init block, so the child views exist when
     * setup runs.
     */
    private var binding: LayoutErrorViewBinding = LayoutErrorViewBinding.inflate(
            LayoutInflater.from(context), this, true
    )

    /**
     * Alert icon as resource.
     */
    @DrawableRes
    private var iconResId: Int = R.drawable.ic_attention
        set(@DrawableRes value) {
            field = value
        }

    /**
     * Alert title as string.
     */
    private var titleString: String? = null

    /**
     * Alert Message as string.
     */
    private var messageString: String? = null

    /**
     * Custom initialization of properties and behavior of implementing class.
     */
    init {
        // Initialize properties
        context.obtainStyledAttributes(attrs, R.styleable.ErrorMessageView, defStyle, 0).apply {
            // The indexes are positions in R.styleable.ErrorMessageView and must match its
            // entries.
            titleString = getString(2)
            messageString = getString(0)
            // Without the attribute, the icon stays ic_attention.
            iconResId = getResourceId(1, iconResId)
        }.recycle()
        // Only the XML values are pushed here. The public setters change the views directly and
        // never update these fields.
        setup()
    }

    private fun setup() {
        // Update views internally
        setAlertTitle(titleString)
        setAlertMessage(messageString)
        setIconSrcCompat(iconResId)
    }

    /**
     * Method used to programmatically set alert title.
     * @param title Alert title as string.
     */
    fun setAlertTitle(title: String?) {
        binding.textAlertTitle.setTextOrGone(title)
    }

    /**
     * Method used to programmatically set alert message.
     * @param message Alert message as string.
     */
    fun setAlertMessage(message: String?) {
        binding.textAlertMessage.setTextOrGone(message)
    }

    /**
     * Helper function to set alert icon given resource id.
     * @param resId Alert icon resource id.
     */
    fun setIconSrcCompat(@DrawableRes resId: Int) {
        binding.imageAlertIcon.setResourceOrGone(resId)
    }

}
