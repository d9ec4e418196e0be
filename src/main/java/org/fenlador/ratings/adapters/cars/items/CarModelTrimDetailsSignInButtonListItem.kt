/*
 * A sign-in button row that carries no data and only wires a tap to the sign-in screen. The
 * listener sits on the holder's clickableView, not on the whole item view. It is set on attach and
 * removed on detach. If clickableView is null, neither step does anything.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarModelTrimDetailsSignInButtonVH
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.setNullOnClickListener

class CarModelTrimDetailsSignInButtonListItem: UniversalListItem() {

    override fun itemAttachedToWindow(holder: UniversalViewHolder) {
        super.itemAttachedToWindow(holder)
        (holder as? CarModelTrimDetailsSignInButtonVH)?.let {
            // Taps go to appRouter with a safe call, so a null router ignores them.
            it.clickableView?.setOnClickListener {
                appRouter?.navigateTo(Screen.Common.SignInActivity())
            }
        }
    }

    override fun itemDetachedFromWindow(holder: UniversalViewHolder) {
        super.itemDetachedFromWindow(holder)
        (holder as? CarModelTrimDetailsSignInButtonVH)?.let {
            it.clickableView?.setNullOnClickListener()
        }
    }

    /**
     * The item holds no values, so this required override is left empty.
     */
    override fun bindValues(holder: UniversalViewHolder) { }

    override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_MODEL_TRIM_DETAILS_SIGN_IN_BUTTON
}
