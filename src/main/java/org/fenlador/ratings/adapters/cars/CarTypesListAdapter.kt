/*
 * Shows car types as category rows, each with a caption and a thumbnail loaded from the app's
 * bundled assets. onBindViewHolder sets only the caption and hides the tested count. The thumbnail
 * and click handler are set up in itemAttached and torn down in itemDetached, so they exist only
 * while that pair of hooks is active. Tapping a row routes to the cars of that type, using the
 * type's id and name.
 */
package org.fenlador.ratings.adapters.cars

import android.view.LayoutInflater
import android.view.ViewGroup
import io.realm.RealmResults
import io.realm.rx.CollectionChange
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalRealmRecyclerViewAdapter
import org.fenlador.ratings.adapters.viewholders.CategoryViewHolder
import org.fenlador.ratings.models.realm.cars.CarType
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.withProgress
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Car types list adapter
 */
class CarTypesListAdapter(carTypes: RealmResults<CarType>) :
    UniversalRealmRecyclerViewAdapter<CarType, CategoryViewHolder>(carTypes), KoinComponent {

    /**
     * Injected lazily through Koin, so it is resolved on first use inside a click listener.
     */
    private val appRouter: AppRouter by inject()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.list_item_category, parent, false)
        )
    }

    /**
     * A null item still binds: the caption becomes empty and the count stays hidden.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val carType = getItem(position)
        //caption
        holder.categoryName.text = carType?.carTypeName.orEmpty()
        //car types show no tested count
        holder.testedCountText?.doGone()

    }

    private fun initImageLoading(carTypeId: Long, holder: CategoryViewHolder) {
        holder.categoryThumbnail?.let {
            val request = glideRequests?.load("file:///android_asset/carTypes/$carTypeId.png")
                ?.error(R.drawable.reference_image_placeholder)
                ?.withProgress(holder.progress)
            request?.into(it)
        }
    }

    override fun itemRecycled(holder: CategoryViewHolder, item: CarType?) {
        // Clears the old thumbnail so a reused row does not show the previous type's image.
        holder.categoryThumbnail?.setImageDrawable(null)
    }

    override fun itemAttached(holder: CategoryViewHolder, item: CarType?) {
        // A null item falls back to id 0, so the asset path ends in 0.png.
        initImageLoading(item?.id ?: 0L, holder)
        holder.itemView.setOnClickListener {
            appRouter.navigateTo(
                Screen.Cars.CarsByType(
                    item?.id ?: 0L,
                    item?.carTypeName ?: ""
                )
            )
        }
    }

    override fun itemDetached(holder: CategoryViewHolder, item: CarType?) {
        // Cancels any pending load and drops the listener, so a detached row neither receives a
        // late image nor keeps a route to its old item.
        glideRequests?.cancelImage(holder.categoryThumbnail)
        holder.itemView.setNullOnClickListener()
    }

    /**
     * Collection changes need no extra handling here.
     */
    override fun dataSetHasChanged(collectionChange: CollectionChange<RealmResults<CarType>>) {
        //do nothing
    }

    /**
     * Returns null outside 0 until itemCount, e.g. position 5 in a list of 5 items, instead of
     * reading out of range.
     */
    override fun getItemAtPosition(position: Int): CarType? =
        when (position in 0 until itemCount) {
            true -> getItem(position)
            else -> null
        }
}
