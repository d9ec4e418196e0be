/*
 * A row that binds nothing itself. While it is attached, tapping it opens the sign-in activity,
 * and its click listener is dropped on detach.
 */
package org.fenlador.ratings.adapters.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.ProductDetailsSignInVH
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.setNullOnClickListener

class ProductDetailsSignInReminder : UniversalListItem() {

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_SIGN_IN

    /**
     * Nothing is bound, so the row shows only what its holder's views already hold.
     */
    override fun bindValues(holder: UniversalViewHolder) {

    }

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        (holder as? ProductDetailsSignInVH)?.apply {
            itemView.setOnClickListener {
                appRouter?.navigateTo(Screen.Common.SignInActivity())
            }
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        holder.itemView.setNullOnClickListener()
    }
}
