/*
 * Turns each CompareVHType code into its view holder, inflating the matching layout with the
 * parent's LayoutInflater. It passes attachToRoot as false so the list attaches the view itself.
 * An unknown code throws IllegalStateException through error.
 */
package org.fenlador.ratings.compare

import android.view.LayoutInflater
import android.view.ViewGroup
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder

class CompareVHFactory : VHFactory {

    override fun buildVH(vhType: Int, parent: ViewGroup): UniversalViewHolder = with(LayoutInflater.from(parent.context)) {
        when (vhType) {
            CompareVHType.COMPARE_REMOVE -> CompareRemoveItemVH(inflate(R.layout.grid_item_remove, parent, false))
            CompareVHType.COMPARE_HEADER -> CompareHeaderItemVH(inflate(R.layout.grid_item_header, parent, false))
            CompareVHType.COMPARE_ADD -> CompareAddItemVH(inflate(R.layout.grid_item_add, parent, false))
            CompareVHType.COMPARE_OVERALL -> CompareOverallScoreItemVH(inflate(R.layout.grid_item_overall_score, parent, false))
            CompareVHType.COMPARE_RATING_SPEC -> CompareRatingSpecItemVH(inflate(R.layout.grid_item_rating_spec, parent, false))
            // Pricing cells reuse the rating spec layout, so ComparePricingItemVH can only look up
            // ids that grid_item_rating_spec contains.
            CompareVHType.COMPARE_PRICING -> ComparePricingItemVH(inflate(R.layout.grid_item_rating_spec, parent, false))
            else -> error("Unknown View Holder type")
        }
    }
}
