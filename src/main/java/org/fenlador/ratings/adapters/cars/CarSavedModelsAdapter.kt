/*
 * Lists the user's saved car models from live Realm results and reorders them with an extra
 * comparator that depends on sign-in state. Holders are inflated and filled with car data on bind,
 * while attaching a row loads its thumbnail through Glide and wires the save toggle, row
 * navigation and signed-out score taps. Detaching cancels the image load and clears those
 * listeners. When the results change to empty while the saved-models screen is current, the router
 * leaves that screen.
 */
package org.fenlador.ratings.adapters.cars

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import io.realm.RealmResults
import io.realm.rx.CollectionChange
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.cars.CarSavedModelsActivity
import org.fenlador.ratings.adapters.viewholders.UnifiedCarModelAndProductVH
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.bestNewModelYear
import org.fenlador.ratings.models.realm.cars.getDefaultNewCar
import org.fenlador.ratings.models.realm.cars.getNewProfileImage
import org.fenlador.ratings.models.realm.cars.parentMake
import org.fenlador.ratings.models.realm.cars.saveUnsaveItem
import org.fenlador.ratings.models.realm.cars.getUsedProfileImage
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.isVisible
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.withProgress
import org.koin.core.KoinComponent
import org.koin.core.inject

class CarSavedModelsAdapter(
    models: RealmResults<CarModel>,
    var analytics: Analytics
) : AdditionallySortedUniversalRealmRecyclerViewAdapter<CarModel, UnifiedCarModelAndProductVH>(models),
    KoinComponent {
    private val appRouter: AppRouter by inject()
    private val resources: Resources by inject()
    private val databaseRealm: DatabaseRealm by inject()
    private val userRepository: UserRepository by inject()


    init {
        // Runs the additional ordering once on the initial results at construction.
        sortItems(models)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnifiedCarModelAndProductVH {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_last_viewed_car_model, parent, false)
        return UnifiedCarModelAndProductVH(v)
    }

    override fun onBindViewHolder(holder: UnifiedCarModelAndProductVH, position: Int) {
        getItem(position)?.let { model ->
            UnifiedCarModelAndProductVH.bindCarModelData(
                    holder,
                    model,
                    userRepository.getUserSignedState())
        }
    }

    override fun itemRecycled(holder: UnifiedCarModelAndProductVH, item: CarModel?) {
        // Clears the thumbnail so a recycled holder does not briefly show the previous model's
        // image.
        holder.imageThumbnailView.setImageDrawable(null)
    }

    override fun itemAttached(holder: UnifiedCarModelAndProductVH, item: CarModel?) {
        // Prefers the new-car profile image and falls back to the used one. If neither exists,
        // Glide receives a null URL.
        val largeImage = item?.getNewProfileImage()?.detach() ?: item?.getUsedProfileImage()?.detach()

        glideRequests?.let { glide ->
            glide.load(largeImage?.buildLinkForWidth(resources.getDimensionPixelSize(R.dimen.cr_product_list_item_image_size)))
                    .error(R.drawable.reference_image_placeholder)
                    ?.withProgress(holder.progressViewView)
                    ?.into(holder.imageThumbnailView)
        }

        holder.saveImageView.setOnClickListener { v ->
            val isSaved = v.isSelected
            holder.toggleSavedIcon(!isSaved)
            v.isSelected = !isSaved
            databaseRealm.carsRealm.use { dbRealm ->
                dbRealm.executeTransaction { transactionRealm ->
                    val realmModel = transactionRealm.where(CarModel::class.java).equalTo("id", item?.id).findFirst()
                    realmModel?.saveUnsaveItem(!isSaved, analytics)
                }
                dbRealm.refresh()
            }
        }
        holder.itemView.setOnClickListener {
            // Missing ids become 0. For the title, make "A" and model "B" give "A B", and a
            // missing make gives " B", which is trimmed to "B".
            appRouter.navigateTo(
                    Screen.Cars.ModelDetails(
                            item?.bestNewModelYear?.id ?: 0,
                            item?.id ?: 0,
                            "${item?.parentMake?.makeName ?: ""} ${item?.modelName ?: ""}".trim()
                    )
            )
        }

        // The listener is only set when the score view is visible. If the in-test label is shown,
        // a tap behaves like a row tap; otherwise it opens sign-in.
        if (holder.signedOutScoreView.isVisible()) {
            holder.signedOutScoreView.setOnClickListener {
                if (holder.modelInTestLabelView.isVisible()) {
                    holder.itemView.callOnClick()
                } else {
                    appRouter.navigateTo(Screen.Common.SignInActivity())
                }
            }
        }
    }

    override fun itemDetached(holder: UnifiedCarModelAndProductVH, item: CarModel?) {
        glideRequests?.let { glide ->
            glide.cancelImage(holder.imageThumbnailView)
        }
        // Clearing the listeners stops detached holders from holding closures that capture the old
        // item.
        holder.saveImageView.setNullOnClickListener()
        holder.itemView.setNullOnClickListener()
        holder.signedOutScoreView.setNullOnClickListener()

    }


    override fun dataSetHasChanged(collectionChange: CollectionChange<RealmResults<CarModel>>) {
        super.dataSetHasChanged(collectionChange)
        // Exits only when the list is empty and the saved-models activity is the current screen,
        // so empty updates on other screens are ignored.
        if (itemCount == 0 && appRouter.whereAmI == CarSavedModelsActivity::class) {
            appRouter.exit()
        }
    }

    /**
     * Returns null outside 0 until itemCount, for example for -1 or itemCount itself.
     */
    override fun getItemAtPosition(position: Int) =
        if (position in 0 until itemCount) getItem(position) else null

    override val additionalSortComparable: Comparator<CarModel> get() {
        // When signed in, the highest overall test score comes first, with a missing score counted
        // as 0, and ties are broken by make slug, then model slug. When signed out, the order uses
        // the slugs only, and null slugs sort first.
        return if (userRepository.getUserSignedState()) {
            compareByDescending<CarModel> { it.getDefaultNewCar()?.overallTestScore ?: 0 }
                    .thenBy { it.parentMake?.slugMakeName }
                    .thenBy { it.slugModelName }
        } else {
            compareBy<CarModel> { it.parentMake?.slugMakeName }
                    .thenBy { it.slugModelName }
        }
    }

    /**
     * Items count as equal by id alone, so content changes do not make them distinct.
     */
    override fun areItemsEqual(first: CarModel, second: CarModel) = first.id == second.id

}
