/*
 * Binds a used model year summary row: title, MPG, recommended and green choice badges, and a
 * more-info container. Each setter touches one part of the row, so the caller invokes them
 * separately; sign-in state gates both the recommended badge and the more-info container.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemUsedModelYearBasicBinding
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

class CarUsedModelYearBasicsVH(
    val binding: ListItemUsedModelYearBasicBinding
) : UniversalViewHolder(binding.root) {

    fun setTitle(title: String) {
        binding.textModelYearTitle.text = title
    }

    fun setMpgValue(value: Int?) {
        // Null, zero or negative values show "--"; for example 28 shows "28" and 0 shows "--".
        val mpg = if ((value ?: 0) > 0) value?.toString() else null
        binding.textMpgValue.text = mpg ?: "--"
    }

    fun setRecommended(recommended: Boolean, isUserSignedIn: Boolean) {
        binding.imageRecommended.apply {
            // A recommended model year still gets no badge while the user is signed out.
            if (recommended && isUserSignedIn) {
                doVisible()
            } else {
                doGone()
            }
        }
    }

    fun setGreenChoice(isGreenChoice: Boolean) {
        binding.imageGreenChoice.apply {
            if (isGreenChoice) {
                doVisible()
            } else {
                doGone()
            }
        }
    }

    fun toggleSignInState(isUserSignedIn: Boolean) {
        if (isUserSignedIn) {
            binding.constraintMoreInfoContainer.doVisible()
        } else {
            binding.constraintMoreInfoContainer.doGone()
        }
    }

}
