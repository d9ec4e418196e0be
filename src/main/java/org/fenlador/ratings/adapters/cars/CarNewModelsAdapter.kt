/*
 * Shows car models from a Realm collection in a recycler list, with an extra sort order that
 * depends on whether the user is signed in. Holders are inflated and bound with model data. On
 * attach they get a thumbnail load and click handlers, which are cleared again on detach. The save
 * icon flips its own selected state, then writes the saved flag to the matching CarModel in a cars
 * Realm transaction. Tapping a row opens model details, and the signed-out score view either
 * reuses that tap or opens sign-in.
 */
package org.fenlador.ratings.adapters.cars

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import io.realm.OrderedRealmCollection
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.viewholders.UnifiedCarModelAndProductVH
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.bestNewModelYear
import org.fenlador.ratings.models.realm.cars.getDefaultNewCar
import org.fenlador.ratings.models.realm.cars.getNewProfileImage
import org.fenlador.ratings.models.realm.cars.saveUnsaveItem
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

class CarNewModelsAdapter(carModels: OrderedRealmCollection<CarModel>, var analytics: Analytics) :
    AdditionallySortedUniversalRealmRecyclerViewAdapter<CarModel, UnifiedCarModelAndProductVH>(carModels),
    KoinComponent {

    private val router: AppRouter by inject()
    private val resources: Resources by inject()
    private val databaseRealm: DatabaseRealm by inject()
    private val userRepository: UserRepository by inject()

    init {
        // The starting collection is sorted once here, using the comparator from
        // additionalSortComparable.
        sortItems(carModels)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnifiedCarModelAndProductVH =
        UnifiedCarModelAndProductVH(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_last_viewed_car_model, parent, false)
        )

    override fun onBindViewHolder(holder: UnifiedCarModelAndProductVH, position: Int) {
        // A position with no item returns early, so the holder keeps whatever it showed before.
        val item: CarModel = getItem(position) ?: return

        UnifiedCarModelAndProductVH.bindCarModelData(holder, item, userRepository.getUserSignedState())
    }

    override fun itemRecycled(holder: UnifiedCarModelAndProductVH, item: CarModel?) {
        // Clearing the thumbnail keeps a reused row from showing the previous model's image while
        // the new one loads.
        holder.imageThumbnailView.setImageDrawable(null)
    }

    override fun itemAttached(holder: UnifiedCarModelAndProductVH, item: CarModel?) = holder.run {
        // The image loads only when the holder has glideRequests, sized to the list item image
        // dimension.
        glideRequests?.let { glideRequests ->
            val profileImagePath: String? = item?.getNewProfileImage()?.buildLinkForWidth(
                resources.getDimensionPixelSize(R.dimen.cr_product_list_item_image_size)
            )

            glideRequests.load(profileImagePath)
                ?.error(R.drawable.reference_image_placeholder)
                ?.withProgress(progressViewView)
                ?.into(imageThumbnailView)
        }

        saveImageView.setOnClickListener {
            // The new state is the inverse of the current selection, and the icon changes before
            // the database write.
            val isActivated = !it.isSelected
            toggleSavedIcon(isActivated)
            it.isSelected = isActivated

            // The model is found again by id inside a transaction on the cars Realm, and the
            // instance is refreshed before use closes it.
            databaseRealm.getCarsRealm().use { realm ->
                realm.executeTransaction { defaultRealm ->
                    val saveItemDB = defaultRealm
                        .where(CarModel::class.java)
                        .equalTo("id", item?.id)
                        .findFirst()
                    saveItemDB?.saveUnsaveItem(isActivated, analytics)
                }
                realm.refresh()
            }
        }

        itemView.setOnClickListener {
            // Missing ids fall back to 0. The title joins the first make name and the model name
            // and is then trimmed, so a null make with model "Civic" gives "Civic".
            router.navigateTo(
                Screen.Cars.ModelDetails(
                    item?.bestNewModelYear?.id ?: 0,
                    item?.id ?: 0,
                    "${item?.carMake?.first()?.makeName ?: ""} ${item?.modelName ?: ""}".trim()
                )
            )
        }

        // The listener is attached only if the score view is visible when the row attaches.
        if (signedOutScoreView.isVisible()) {
            signedOutScoreView.setOnClickListener {
                // A model still in test forwards the tap to the row click and so opens details;
                // any other model opens sign-in.
                if (modelInTestLabelView.isVisible()) {
                    itemView.callOnClick()
                } else {
                    router.navigateTo(Screen.Common.SignInActivity())
                }
            }
        }
    }

    override fun itemDetached(holder: UnifiedCarModelAndProductVH, item: CarModel?) = holder.run {
        // Cancelling the image request and dropping the three listeners stops detached views from
        // keeping closures over their item.
        glideRequests?.cancelImage(imageThumbnailView)
        saveImageView.setNullOnClickListener()
        itemView.setNullOnClickListener()
        signedOutScoreView.setNullOnClickListener()
    }

    override fun getItemAtPosition(position: Int): CarModel? =
        if (position in (0 until this@CarNewModelsAdapter.itemCount)) {
            getItem(position)
        } else null

    override val additionalSortComparable: Comparator<CarModel>
        get() = if (userRepository.getUserSignedState()) {
            compareByDescending<CarModel> { carModelDB ->
                carModelDB.getDefaultNewCar()?.overallTestScore
            }.thenBy { carModelDB ->
                carModelDB.slugModelName
            }
        } else {
            compareBy<CarModel> { carModelDB ->
                carModelDB.slugModelName
            }
        }

    /**
     * Two models count as the same item when their ids match, whatever their other fields hold.
     */
    override fun areItemsEqual(first: CarModel, second: CarModel): Boolean =
        first.id == second.id
}
