package org.fenlador.ratings.mapper

import org.fenlador.ratings.adapters.items.CarItem
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.getBestNewModelYear
import org.fenlador.ratings.models.realm.cars.getDefaultNewCar
import org.fenlador.ratings.models.realm.cars.getNewProfileImage
import org.fenlador.ratings.models.realm.cars.getParentMake
import org.fenlador.ratings.models.realm.cars.getUsedProfileImage
import org.fenlador.ratings.models.realm.cars.showGreenChoice
import org.fenlador.ratings.models.realm.cars.getMSRPDisplayValue
import org.fenlador.ratings.repositories.UserRepository

/**
 * This mapper works one way only: mapFrom always throws, and only mapTo is supported.
 */
class CarModelMapper(private val userRepository: UserRepository, private val listType: Int) :
    Mapper<CarModel?, CarItem> {

    override fun mapFrom(objOut: CarItem): CarModel? = throw UnsupportedOperationException()

    /**
     * A null model still yields an item with id and yearId 0, empty make, model and price,
     * hasOverallTestScore -1, score 0 and flags false. signedIn and listType come from this mapper
     * either way. The image prefers the new profile image and falls back to the used one.
     */
    override fun mapTo(objIn: CarModel?): CarItem =
        CarItem(
            id = objIn?.id ?: 0L,
            yearId = objIn?.getBestNewModelYear()?.id ?: 0L,
            make = objIn?.getParentMake()?.makeName ?: "",
            model = objIn?.modelName ?: "",
            hasOverallTestScore = objIn?.getDefaultNewCar()?.testStateId ?: -1,
            greenChoice = objIn?.getDefaultNewCar()?.showGreenChoice() ?: false,
            price = objIn?.getBestNewModelYear()?.getMSRPDisplayValue() ?: "",
            overallTestScore = objIn?.getDefaultNewCar()?.overallTestScore ?: 0,
            recommended = objIn?.getBestNewModelYear()?.isRecommended ?: false,
            image = objIn?.getNewProfileImage()?.detach() ?: objIn?.getUsedProfileImage()?.detach(),
            signedIn = userRepository.getUserSignedState(),
            listType = listType
        )

    companion object {
        const val SAVED_TAG = "SAVED_CAR"
        const val LATEST_REVIEW_TAG = "LATEST_REVIEW_CAR"
        const val LAST_VIEWED_TAG = "LAST_VIEWED_CAR"
    }
}
