/*
 * Carries a used model year's title, MPG, recommendation, green-choice and sign-in flags, and
 * pushes them into a CarUsedModelYearBasicsVH on bind. Any other holder type is ignored.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.viewholders.cars.CarUsedModelYearBasicsVH

class CarUsedModelDetailsBasicListItem(
  val title: String,
  val mpg: Int?,
  val isRecommended: Boolean,
  val isUserSignedIn: Boolean,
  val isGreenChoice: Boolean
) : UniversalListItem() {

  override fun getViewType() = UniversalViewHolder.ViewHolderType.Cars.CARS_USED_MODEL_YEAR_BASIC

  override fun bindValues(holder: UniversalViewHolder) {
    if (holder !is CarUsedModelYearBasicsVH) return
    holder.apply {
      setTitle(title)
      // The recommendation display also takes the sign-in flag, so both values go in together.
      setRecommended(isRecommended, isUserSignedIn)
      setGreenChoice(isGreenChoice)
      setMpgValue(mpg)
      toggleSignInState(isUserSignedIn)
    }
  }
}
