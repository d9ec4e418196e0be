/*
 * Holds a "see all" row on the home list. It extends RecyclerView.ViewHolder directly and keeps
 * only the binding's root, plus a nullable click listener for ProductSeeAllItem.
 */
package org.fenlador.ratings.adapters.viewholders

import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.ProductSeeAllItem
import org.fenlador.ratings.databinding.ListItemHomeSeeAllBinding

class ProductHomeSeeAllViewHolder(
    binding: ListItemHomeSeeAllBinding,
    val seeAllClickListener: UniversalItemClickListener<ProductSeeAllItem>?
) : RecyclerView.ViewHolder(binding.root)
