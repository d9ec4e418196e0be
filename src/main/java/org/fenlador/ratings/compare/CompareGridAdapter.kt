/*
 * Drives a RecyclerView grid of CompareGridItem cells where each item supplies its own view type
 * and binds itself. The adapter builds holders through a factory, loads header thumbnails with
 * Glide and cancels those loads on recycling. It sets itself as the click listener of each item it
 * binds and relays clicks to an outer listener held only weakly. A remove click also empties every
 * cell in that item's column, re-sorts the shared items list and redraws the whole grid.
 */
package org.fenlador.ratings.compare

import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.glide.GlideRequests
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.withProgress
import org.koin.core.KoinComponent
import org.koin.core.inject

class CompareGridAdapter(
    val items: MutableList<CompareGridItem>,
    val glideRequests: GlideRequests?,
    listener: CompareItemClickListener?
) : RecyclerView.Adapter<UniversalViewHolder>(),
    KoinComponent,
    CompareItemClickListener {

    val appRouter by inject<AppRouter>()
    val resources by inject<Resources>()

    private val vhFactory: VHFactory =
        CompareVHFactory()
    /**
     * Held weakly so the adapter does not keep the outer listener alive; once that listener is
     * collected, clicks are silently dropped.
     */
    val weakListener = WeakReference(listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalViewHolder {
        return vhFactory.buildVH(viewType, parent)
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].vhType
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: UniversalViewHolder,
        position: Int
    ) {
        val item = items[position]
        item.bindViewHolder(holder)
    }

    override fun onBindViewHolder(
        holder: UniversalViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The default implementation calls the two-argument overload, so the item is bound there
        // and then again below.
        super.onBindViewHolder(holder, position, payloads)
        val item = items[position]
        item.bindViewHolder(holder)
        // Set after binding, which still works because the item's click lambdas read this field
        // only when a click happens.
        item.onItemClickListener = this
        // Show image
        if (holder is CompareHeaderItemVH && item is CompareHeaderItem) {
            holder.imageProductThumbnail?.let {
                glideRequests?.load(
                    item.profileImage?.buildLinkForWidth(
                        resources.getDimensionPixelSize(R.dimen.cr_product_list_item_image_size)
                    )
                )?.error(R.drawable.reference_image_placeholder)
                    ?.withProgress(holder.progressBar)
                    ?.into(it)
            }
        }
    }

    override fun onViewRecycled(holder: UniversalViewHolder) {
        super.onViewRecycled(holder)
        if (holder is CompareHeaderItemVH)
            glideRequests?.cancelImage(holder.imageProductThumbnail)
    }

    override fun itemClicked(item: CompareGridItem) {
        weakListener.get()?.itemClicked(item)
    }

    override fun addClicked() {
        weakListener.get()?.addClicked()
    }

    /**
     * Сделать клетку пустой, удалив товар
     */
    override fun removeClicked(item: CompareGridItem) {
        weakListener.get()?.removeClicked(item)
        // удаление товара
        removeItem(item)
    }

    fun removeItem(item: CompareGridItem) {
        // Example: removing an item in column 2 turns each column-2 cell empty with column 12, so
        // the sort puts them after columns up to 11 within the same order.
        val columnIndex = item.column
        // Empty items with same column
        items.forEach {
            if (it.column == columnIndex) {
                it.toEmpty()
            }
        }
        // Sort items
        items.sortWith { o1, o2 -> o1.compareTo(o2) }
        notifyDataSetChanged()
    }

}
