/*
 * Lists Car results from Realm as rows. onBindViewHolder fills the text, itemAttached starts the
 * thumbnail load and sets the listeners, and itemDetached cancels the load and clears them. A row
 * tap goes to clickListener. A tap on the signed-out score either forwards to the row tap, when
 * the in-test label shows, or opens sign-in. Collection change events are ignored here.
 */
package org.fenlador.ratings.adapters.cars

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import io.realm.RealmResults
import io.realm.rx.CollectionChange
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.adapters.core.UniversalRealmRecyclerViewAdapter
import org.fenlador.ratings.adapters.viewholders.UnifiedCarModelAndProductVH
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.repositories.UserRepository
import org.fenlador.ratings.utils.cancelImage
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.isVisible
import org.fenlador.ratings.utils.setNullOnClickListener
import org.fenlador.ratings.utils.withProgress
import org.koin.core.KoinComponent
import org.koin.core.inject

class CarsByCarTypeListAdapter(cars: RealmResults<Car>, private val clickListener: UniversalItemClickListener<Car>) :
    UniversalRealmRecyclerViewAdapter<Car, UnifiedCarModelAndProductVH>(cars), KoinComponent {

    private val appRouter: AppRouter by inject()
    private val resources: Resources by inject()
    private val userRepository: UserRepository by inject()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnifiedCarModelAndProductVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_last_viewed_car_model, parent, false)

        return UnifiedCarModelAndProductVH(view)
    }

    override fun onBindViewHolder(holder: UnifiedCarModelAndProductVH, position: Int) {
        // getItem may return null, and in that case the row text is left unbound.
        val car = getItem(position)

        car?.let {
            // The signed-in state is read again on every bind.
            UnifiedCarModelAndProductVH.bindCarModelData(holder, car, userRepository.getUserSignedState())
        }

        // The save icon is hidden on every row in this list.
        holder.saveImageView.doGone()
    }

    override fun itemRecycled(holder: UnifiedCarModelAndProductVH, item: Car?) {
        // Clears the thumbnail so a reused holder does not show the previous car's image.
        holder.imageThumbnailView.setImageDrawable(null)
    }

    override fun itemAttached(holder: UnifiedCarModelAndProductVH, item: Car?) {
        // The image request starts on attach and is cancelled in itemDetached. When
        // glideRequests is null, no image is loaded. The requested width comes from the product
        // list image size dimension.
        glideRequests?.let { requests ->
            requests.load(item?.profileImage?.buildLinkForWidth(
                resources.getDimensionPixelSize(R.dimen.cr_product_list_item_image_size)))
                ?.error(R.drawable.reference_image_placeholder)
                ?.withProgress(holder.progressViewView)
                ?.into(holder.imageThumbnailView)
        }

        // The tap uses the item captured at attach time, and a null item makes the tap do nothing.
        holder.itemView.setOnClickListener {
            item?.let { car ->
                clickListener.itemClicked(car)
            }
        }

        // The score listener is set only if the view is visible now, so this depends on
        // bindCarModelData having set its visibility before attach.
        if (holder.signedOutScoreView.isVisible()) {
            holder.signedOutScoreView.setOnClickListener {
                // While the in-test label is visible, a score tap acts like a row tap instead of
                // asking the user to sign in.
                if (holder.modelInTestLabelView.isVisible()) {
                    holder.itemView.callOnClick()
                } else {
                    appRouter.navigateTo(Screen.Common.SignInActivity())
                }
            }
        }
    }

    override fun itemDetached(holder: UnifiedCarModelAndProductVH, item: Car?) {
        // Cancels any unfinished load started in itemAttached before the view can be reused.
        glideRequests?.cancelImage(holder.imageThumbnailView)
        holder.saveImageView.setNullOnClickListener()
        holder.itemView.setNullOnClickListener()
        holder.signedOutScoreView.setNullOnClickListener()
    }

    override fun getItemAtPosition(position: Int): Car? {
        return if (position in 0 until itemCount) {
            getItem(position)
        } else null
    }

    override fun dataSetHasChanged(collectionChange: CollectionChange<RealmResults<Car>>) = Unit
}
