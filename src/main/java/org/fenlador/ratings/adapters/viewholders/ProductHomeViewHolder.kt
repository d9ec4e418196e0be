/*
 * Holds a home-list product row's view binding together with the click listener for
 * BaseProductItem entries, so binding code can reach both.
 */
package org.fenlador.ratings.adapters.viewholders

import androidx.recyclerview.widget.RecyclerView

import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.BaseProductItem
import org.fenlador.ratings.databinding.ListItemHomeProductBinding

class ProductHomeViewHolder(
    val binding: ListItemHomeProductBinding,
    val productClickListener: UniversalItemClickListener<BaseProductItem>
) :
    RecyclerView.ViewHolder(binding.root)
