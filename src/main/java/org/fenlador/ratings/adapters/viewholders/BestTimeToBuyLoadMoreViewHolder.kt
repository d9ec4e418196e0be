/*
 * Pairs a load-more row's binding with the listener for BestTimeToBuyLoadMoreItem taps, which,
 * unlike the category holder's listener, may be null.
 */
package org.fenlador.ratings.adapters.viewholders

import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.items.BestTimeToBuyLoadMoreItem
import org.fenlador.ratings.databinding.ListItemHomeLoadMoreBinding

class BestTimeToBuyLoadMoreViewHolder(
    val binding: ListItemHomeLoadMoreBinding,
    val loadMoreClickListener: UniversalItemClickListener<BestTimeToBuyLoadMoreItem>?
) : RecyclerView.ViewHolder(binding.root)
