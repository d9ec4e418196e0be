/*
 * Pairs a home category row's view binding with the listener for BestTimeToBuyCategoryItem taps;
 * the binding's root becomes the holder's itemView.
 */
package org.fenlador.ratings.adapters.viewholders

import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.BestTimeToBuyCategoryItem
import org.fenlador.ratings.databinding.ListItemHomeCategoryBinding

class BestTimeToBuyCategoryViewHolder(
    val binding: ListItemHomeCategoryBinding,
    val categoryClickListener: UniversalItemClickListener<BestTimeToBuyCategoryItem>
) : RecyclerView.ViewHolder(binding.root)
