/*
 * Shows a product's profile image in a details row and opens a zoom screen when it is tapped. Work
 * is tied to window attachment rather than binding: bindValues is empty, attach starts the image
 * load and sets the click listener, and detach cancels the load and clears the listener. This
 * keeps a recycled view from holding this item's request or handler. Resources are fetched lazily
 * from the Koin root scope.
 */
package org.fenlador.ratings.adapters.items

import android.content.res.Resources

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductDetailsImageVH
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.isVisible
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.withProgress
import org.fenlador.ratings.utils.withProgressEndOnly
import org.koin.core.KoinComponent
import org.koin.core.rootScope

class ProductDetailsPhotoItem(
    var product: Product
) : UniversalListItem(), KoinComponent {

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_IMAGE

    private val rootScope = getKoin().rootScope

    /**
     * Lazy, so Koin is asked for Resources only when resources is first read.
     */
    private val resourcesLazy = rootScope.inject<Resources>()

    val resources: Resources get() = resourcesLazy.value

    override fun bindValues(holder: UniversalViewHolder) {
    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)

        (holder as? ProductDetailsImageVH)?.apply {
            // With no profile image, nothing is loaded and no click listener is set. The main
            // request asks for a link sized to the screen width, or 0 if displayMetrics is null.
            // It shows a thumbnail sized like a list item image first and falls back to the
            // placeholder drawable on error.
            product.profileImage?.let { image ->
                glideRequests?.load(
                    image.buildLinkForWidth(
                        resources.displayMetrics?.widthPixels ?: 0
                    )
                )?.thumbnail(
                    glideRequests?.load(
                        image.buildLinkForWidth(
                            resources.getDimensionPixelSize(R.dimen.cr_product_list_item_image_size)
                        )
                    )?.withProgress(progress)
                )?.withProgressEndOnly(progress)
                    ?.error(R.drawable.reference_image_placeholder)
                    ?.into(imageProfile)
                imageProfile.setOnClickListener {
                    // Taps are ignored while the progress view is visible, or when the image's
                    // contentDescription equals the "image-failed" marker.
                    if (imageProfile.contentDescription != "image-failed" && !progress.isVisible()) {
                        // The zoom screen gets two links: one sized to the screen height and one
                        // at the list item image size. appRouter may be null, in which case
                        // nothing happens.
                        appRouter?.navigateTo(
                            Screen.Ratings.ZoomImage(
                                image.buildLinkForWidth(
                                    resources.displayMetrics.heightPixels
                                ),
                                image.buildLinkForWidth(
                                    resources.getDimensionPixelSize(
                                        R.dimen.cr_product_list_item_image_size
                                    )
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)

        (holder as? ProductDetailsImageVH)?.imageProfile?.apply {
            glideRequests?.let {
                it.cancelImage(this)
            }
            setNullOnClickListener()
        }
    }
}
