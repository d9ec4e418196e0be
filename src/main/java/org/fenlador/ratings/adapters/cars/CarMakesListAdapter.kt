/*
 * Lists Realm car makes as category rows, inflating a compact brand layout in simple mode and the
 * full category layout otherwise. Binding only sets the make name. The thumbnail load and click
 * handler are set up when a holder is attached and undone on detach, and the image is cleared on
 * recycle, so only attached rows hold image requests and listeners. A click opens the
 * models-by-make screen through an AppRouter taken lazily from Koin's root scope.
 */
package org.fenlador.ratings.adapters.cars

import android.view.LayoutInflater
import android.view.ViewGroup
import io.realm.RealmResults
import io.realm.rx.CollectionChange
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalRealmRecyclerViewAdapter
import org.fenlador.ratings.adapters.viewholders.CategoryViewHolder
import org.fenlador.ratings.models.realm.cars.CarMake
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.withProgress
import org.koin.core.KoinComponent
import org.koin.core.rootScope

class CarMakesListAdapter(
        carMakes: RealmResults<CarMake>,
        var isInSimpleMode: Boolean = false
) : UniversalRealmRecyclerViewAdapter<CarMake, CategoryViewHolder>(carMakes),
        KoinComponent {

    /**
     * Resolved on first use, which is the first click, so AppRouter must be registered in Koin
     * before a row is tapped.
     */
    private val appRouter by lazy { getKoin().rootScope.get<AppRouter>() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // The mode is read only when a holder is created, so changing isInSimpleMode later affects
        // only newly created holders.
        val layout: Int = if (isInSimpleMode) {
            R.layout.list_item_car_brand
        } else {
            R.layout.list_item_category
        }

        val view = LayoutInflater
                .from(parent.context)
                .inflate(layout, parent, false)

        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position)

        holder.categoryName.text = item?.makeName ?: ""

        // The tested count is hidden on every bind in the full layout; in simple mode it is left
        // as inflated.
        if (!isInSimpleMode) {
            holder.testedCountText?.doGone()
        }

    }

    private fun initImageLoading(carMakeId: Long, holder: CategoryViewHolder) {
        holder.categoryThumbnail?.let { carMakeImage ->
            glideRequests?.run {
                load("file:///android_asset/carMakes/${carMakeId}.jpeg")
                        ?.error(R.drawable.reference_image_placeholder)
                        ?.withProgress(holder.progress)
                        ?.into(carMakeImage)
            }
        }
    }

    /**
     * Clears the thumbnail so a reused holder does not briefly show the previous make's image.
     */
    override fun itemRecycled(holder: CategoryViewHolder, item: CarMake?) {
        holder.categoryThumbnail?.setImageDrawable(null)
    }

    override fun itemAttached(holder: CategoryViewHolder, item: CarMake?) {
        // A null item loads with id 0.
        initImageLoading(item?.id ?: 0L, holder)
        holder.itemView.setOnClickListener {
            // Read when the click happens from the captured item; a null item navigates with id 0
            // and an empty name.
            val makeId = item?.id ?: 0L
            val makeName = item?.makeName ?: ""

            appRouter.navigateTo(Screen.Cars.ModelsByMake(makeId, makeName))

        }
    }

    /**
     * Cancels any pending image load and drops the click listener set in itemAttached.
     */
    override fun itemDetached(holder: CategoryViewHolder, item: CarMake?) {
        glideRequests?.run {
            cancelImage(holder.categoryThumbnail)
        }
        holder.itemView.setNullOnClickListener()
    }

    override fun dataSetHasChanged(collectionChange: CollectionChange<RealmResults<CarMake>>) {
    }

    /**
     * Returns null for any position outside 0 until itemCount.
     */
    override fun getItemAtPosition(position: Int): CarMake? {
        return if (position in 0 until itemCount) {
            getItem(position)
        } else null
    }

}
