/*
 * Converts a car model, possibly null, into the item shown in car lists; only the forward
 * direction is supported, and mapFrom throws UnsupportedOperationException.
 */
package org.fenlador.ratings.mapper

import org.fenlador.ratings.adapters.items.CarItem
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.bestNewModelYear
import org.fenlador.ratings.models.realm.cars.getDefaultNewCar
import org.fenlador.ratings.models.realm.cars.getNewProfileImage
import org.fenlador.ratings.models.realm.cars.parentMake
import org.fenlador.ratings.models.realm.cars.getUsedProfileImage
import org.fenlador.ratings.models.realm.cars.showGreenChoice
import org.fenlador.ratings.models.realm.cars.mSRPDisplayValue
import org.fenlador.ratings.repositories.UserRepository

/**
 * Each item gets listType unchanged, and the signed-in state is read again on every mapTo call.
 */
class CarModelMapper(private val userRepository: UserRepository, private val listType: Int) :
    Mapper<CarModel?, CarItem> {

    override fun mapFrom(objOut: CarItem): CarModel? = throw UnsupportedOperationException()

    /**
     * A null model or missing parts give placeholders: 0 for ids and score, -1 for testedStateId,
     * empty strings and false. Most values come from bestNewModelYear or getDefaultNewCar, and the
     * new profile image is preferred over the used one.
     */
    override fun mapTo(objIn: CarModel?): CarItem =
        CarItem(
            modelId = objIn?.id ?: 0L,
            modelYearId = objIn?.bestNewModelYear?.id ?: 0L,
            makeName = objIn?.parentMake?.makeName ?: "",
            modelName = objIn?.modelName ?: "",
            testedStateId = objIn?.getDefaultNewCar()?.testStateId ?: -1,
            isGreenChoice = objIn?.getDefaultNewCar()?.showGreenChoice() ?: false,
            priceString = objIn?.bestNewModelYear?.mSRPDisplayValue ?: "",
            overallScore = objIn?.getDefaultNewCar()?.overallTestScore ?: 0,
            isRecommended = objIn?.bestNewModelYear?.isRecommended ?: false,
            profileImage = objIn?.getNewProfileImage()?.detach() ?: objIn?.getUsedProfileImage()?.detach(),
            isUserSignedIn = userRepository.getUserSignedState(),
            listType = listType
        )

    /**
     * Tag strings with a _CAR suffix, matching the tags in ProductMapper.
     */
    companion object {
        const val SAVED_TAG = "SAVED_CAR"
        const val LATEST_REVIEW_TAG = "LATEST_REVIEW_CAR"
        const val LAST_VIEWED_TAG = "LAST_VIEWED_CAR"
    }
}
