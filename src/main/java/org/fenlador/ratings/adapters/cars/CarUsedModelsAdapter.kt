/*
 * Lists used car models as category rows, each titled from the best used model year's first
 * generation. The row also shows a fixed choose-year hint and a recommended badge. A thumbnail
 * from the used profile image and a click route to model details are set in itemAttached and
 * removed in itemDetached. Router, resources and user repository are injected lazily through Koin.
 */
package org.fenlador.ratings.adapters.cars

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import io.realm.OrderedRealmCollection
import io.realm.RealmResults
import io.realm.rx.CollectionChange
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalRealmRecyclerViewAdapter
import org.fenlador.ratings.adapters.viewholders.CategoryViewHolder
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.bestNewModelYear
import org.fenlador.ratings.models.realm.cars.bestUsedModelYear
import org.fenlador.ratings.models.realm.cars.getUsedProfileImage
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.withProgress
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * used car models list adapter
 */
class CarUsedModelsAdapter(carModels: OrderedRealmCollection<CarModel>) :
    UniversalRealmRecyclerViewAdapter<CarModel, CategoryViewHolder>(carModels), KoinComponent {
    private val router: AppRouter by inject()
    private val resources: Resources by inject()
    private val userRepository: UserRepository by inject()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(
        LayoutInflater.from(
            parent.context
        ).inflate(R.layout.list_item_category, parent, false)
    )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int): Unit = with(holder) {
        getItem(position)?.let {
            // A model with no best used year is left unbound by this method.
            it.bestUsedModelYear?.let { best ->
                categoryName.text =
                    best.generations?.first()?.carModels?.first()?.run { "${carMake?.first()?.makeName ?: "null-make"} $modelName" }
                        ?: "null"
                testedCountText?.run {
                    //just set some text
                    text = this@CarUsedModelsAdapter.resources.getString(R.string.choose_year)
                }
                //if user signed state and model already recommended, show label
                if (userRepository.getUserSignedState() && best.isRecommended == true) {
                    recommendedIcon?.doVisible()
                } else {
                    recommendedIcon?.doGone()
                }
            }
        }
    }

    override fun itemRecycled(holder: CategoryViewHolder, item: CarModel?) {
        holder.categoryThumbnail?.setImageDrawable(null)
    }

    override fun itemAttached(holder: CategoryViewHolder, item: CarModel?) {
        holder.categoryThumbnail?.let {
            // The image link is requested at the pixel width of the list item image dimension. A
            // failed load shows the placeholder.
            glideRequests?.load(
                item?.getUsedProfileImage()?.buildLinkForWidth(
                    it.resources.getDimensionPixelSize(R.dimen.cr_product_list_item_image_size)
                )
            )?.error(R.drawable.reference_image_placeholder)?.withProgress(holder.progress)
                ?.into(it)
        }
        holder.itemView.setOnClickListener {
            // The route uses the best new model year id, with 0 when it is absent. The title is
            // trimmed, so a missing make with model "Civic" gives "Civic" rather than " Civic".
            router.navigateTo(
                Screen.Cars.ModelDetails(
                    item?.bestNewModelYear?.id ?: 0L,
                    item?.id ?: 0L,
                    "${item?.carMake?.first()?.makeName
                        ?: ""} ${item?.modelName.orEmpty()}".trim(),
                    1
                )
            )
        }
    }

    override fun itemDetached(holder: CategoryViewHolder, item: CarModel?) {
        // Cancels the pending image and drops the click listener for the detached row.
        glideRequests?.cancelImage(holder.categoryThumbnail)
        holder.itemView.setNullOnClickListener()
    }

    override fun dataSetHasChanged(collectionChange: CollectionChange<RealmResults<CarModel>>) {
        // Do nothing
    }

    /**
     * Returns null for positions outside 0 until itemCount instead of reading out of range.
     */
    override fun getItemAtPosition(position: Int) =
        when (position in 0 until itemCount) {
            true -> getItem(position)
            else -> null
        }
}
