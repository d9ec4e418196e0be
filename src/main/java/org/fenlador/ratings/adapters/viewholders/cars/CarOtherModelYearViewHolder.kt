/*
 * Holds a text banner row for another model year, plus a nullable click listener for that item
 * that this holder itself never calls.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import org.fenlador.ratings.adapters.cars.items.CarOtherModelYearItem
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.LayoutTextBannerBinding

class CarOtherModelYearViewHolder(
    val binding: LayoutTextBannerBinding,
    val otherModelYearItemClickListener : UniversalItemClickListener<CarOtherModelYearItem>?
) : UniversalViewHolder(binding.root)
