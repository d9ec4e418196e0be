/*
 * Turns one cached `Car` into the six ordered `TrimDetailsSection` objects that the trim details
 * rating adapter shows: overview, report card, mileage, performance, comfort and convenience, and
 * specifications. `getTrimDetailsFromCache` is the only public entry. It calls one private builder
 * per section, and some builders call smaller item builders. Each builder makes a fresh section,
 * sets its header from `resources` and fills `ratings` with items. Items read the car's test
 * results through the imported extension functions and read `car.specs` through the spec ids in
 * the companion object. Missing data becomes a score of 0, an empty title or the "--" placeholder,
 * so a missing part of the car never drops a whole section.
 */
package org.fenlador.ratings.viewmodels

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.items.CarRatingItem
import org.fenlador.ratings.adapters.cars.items.TrimDetailsSection
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.models.realm.cars.getAccelerationTest
import org.fenlador.ratings.models.realm.cars.getAccidentAvoidanceTest
import org.fenlador.ratings.models.realm.cars.getBrakingTest
import org.fenlador.ratings.models.realm.cars.getControlsAndDisplayTest
import org.fenlador.ratings.models.realm.cars.getCityHighwayMpgDisplayValue
import org.fenlador.ratings.models.realm.cars.getDrivingPositionTest
import org.fenlador.ratings.models.realm.cars.getEmergencyHandlingTest
import org.fenlador.ratings.models.realm.cars.formattedNumberValue
import org.fenlador.ratings.models.realm.cars.getFrontAccessTest
import org.fenlador.ratings.models.realm.cars.getFrontSeatComfortTest
import org.fenlador.ratings.models.realm.cars.getFuelEconomyTest
import org.fenlador.ratings.models.realm.cars.fuelTankCapacityDisplayValue
import org.fenlador.ratings.models.realm.cars.getHeadLightsTest
import org.fenlador.ratings.models.realm.cars.getInteriorFitAndFinishTest
import org.fenlador.ratings.models.realm.cars.MSRPDisplayValue
import org.fenlador.ratings.models.realm.cars.mpgDescriptionStringId
import org.fenlador.ratings.models.realm.cars.mpgDisplayValue
import org.fenlador.ratings.models.realm.cars.getNoiseTest
import org.fenlador.ratings.models.realm.cars.getOverallMpgSubTest
import org.fenlador.ratings.models.realm.cars.getOwnerSatisfactionTitle
import org.fenlador.ratings.models.realm.cars.parentModel
import org.fenlador.ratings.models.realm.cars.parentModelYear
import org.fenlador.ratings.models.realm.cars.getPredictedReliabilityTitle
import org.fenlador.ratings.models.realm.cars.getPredictedReliabilityValue
import org.fenlador.ratings.models.realm.cars.getRearAccessTest
import org.fenlador.ratings.models.realm.cars.getRearSeatComfortTest
import org.fenlador.ratings.models.realm.cars.getRideTest
import org.fenlador.ratings.models.realm.cars.roundedDisplayValue
import org.fenlador.ratings.models.realm.cars.getRoutineHandlingTest
import org.fenlador.ratings.models.realm.cars.getThirdAccessTest
import org.fenlador.ratings.models.realm.cars.getThirdSeatComfortTest
import org.fenlador.ratings.models.realm.cars.timeDisplayValue
import org.fenlador.ratings.models.realm.cars.getTransmissionTest
import org.fenlador.ratings.models.realm.cars.getTrunkCargoAreaTest
import org.fenlador.ratings.models.realm.cars.overallMpgDisplayValue
import org.fenlador.ratings.models.realm.cars.showGreenChoice
import org.fenlador.ratings.utils.getFormattedCurrencyValue
import org.fenlador.ratings.utils.getReliabilityBlobDescription
import org.fenlador.ratings.utils.getSatisfactionBlobDescription

/**
 * Trim details screen ViewModel.
 *
 * @property resources application resources which are necessary for text resources
 */
class TrimDetailsViewModel(private val resources: Resources) : ViewModel() {

    /**
     * Holder for trim details request [Disposable].
     */
    private var trimDetailsDisposable: Disposable? = null

    /*
     * This method is responsible for cancel of trim details request
     */
    fun cancelTrimDetails() {
        // When no disposable is held, the safe call makes this a no-op. Otherwise the held
        // disposable is disposed.
        trimDetailsDisposable?.dispose()
    }

    /**
     * Returns list of trim details sections from Realm cache.
     *
     * @param car car to get trim details from
     * @param learnMoreGreenChoiceClickListener listener for the info icon of the green choice item
     */
    fun getTrimDetailsFromCache(car: Car?, learnMoreGreenChoiceClickListener: View.OnClickListener): List<TrimDetailsSection> {
        // A null car yields an empty list, so no section builder runs and no string resources are
        // loaded.
        if (car == null) return emptyList()
        // For a non-null car the result always has exactly six sections in this fixed order. Every
        // builder returns a new non-null section, so reordering these calls reorders the screen.
        return listOf(
                prepareOverviewSection(car),
                prepareReportCardSection(car),
                prepareMileageSection(car, learnMoreGreenChoiceClickListener),
                preparePerformanceSection(car),
                prepareComfortAndConvenienceSection(car),
                prepareSpecificationsSection(car)
        )
    }

    /**
     * Transforms car data object to the trim details section of overview section type for the rating adapter.
     */
    private fun prepareOverviewSection(car: Car): TrimDetailsSection {
        // The overview section holds a single item and has no rows of its own.
        val section = TrimDetailsSection()

        section.sectionName = resources.getString(R.string.section_header_overview)
        // The MSRP text, the overall MPG display value and the MPG description resource id go into
        // one `OverviewItem`. The resource id is handed over as is and is not resolved to text
        // here.
        section.ratings = listOf(TrimDetailsSection.OverviewItem(
                car.MSRPDisplayValue, car.overallMpgDisplayValue(), car.mpgDescriptionStringId))

        return section
    }

    /**
     * Transforms car data object to the trim details section of report card section type for the rating adapter.
     */
    private fun prepareReportCardSection(car: Car): TrimDetailsSection {
        // The report card holds, in order, the road test item, the predicted reliability item, the
        // owner satisfaction item and, only for sub-par model years, a `SubParItem`.
        val section = TrimDetailsSection()
        section.sectionName = resources.getString(R.string.section_header_report_card)

        // `listOfNotNull` can drop only the last entry, because the first three are constructor
        // calls and never null. The satisfaction rating comes from `parentModel`, while its title
        // comes from `parentModelYear`. A missing rating falls back to 0 and a missing title to
        // "". The lambda is stored in the item and run later with a rating and resources; a null
        // rating is mapped to 0 before the satisfaction description is looked up.
        section.ratings = listOfNotNull(TrimDetailsSection.RoadTestItem(car), prepareReliabilityCardSection(car),
                TrimDetailsSection.ReliabilitySatisfactionItem(car.parentModel?.ownerSatisfactionRating ?: 0,
                        car.parentModelYear?.getOwnerSatisfactionTitle(resources) ?: "",
                        { rating, res -> (rating ?: 0).getSatisfactionBlobDescription(res) }),
                car.parentModelYear?.let { modelYear ->
                    if (modelYear.isSubPar) return@let TrimDetailsSection.SubParItem()
                    // Returning null from `let` here, or a null `parentModelYear`, leaves the
                    // sub-par entry out, so the list then has three items.
                    null
                })
        return section
    }

    /**
     * Transforms car data object to the trim details reliability and satisfaction item for the rating adapter.
     */
    private fun prepareReliabilityCardSection(car: Car): TrimDetailsSection.ReliabilitySatisfactionItem {
        // Both the predicted reliability value and its title come from `parentModelYear`. When it
        // is missing they fall back to 0 and "". As in the satisfaction item, the stored lambda
        // maps a null rating to 0 before it looks up the reliability description.
        return TrimDetailsSection.ReliabilitySatisfactionItem(car.parentModelYear?.getPredictedReliabilityValue()
                ?: 0, car.parentModelYear?.getPredictedReliabilityTitle(resources) ?: "",
                { rating, res -> (rating ?: 0).getReliabilityBlobDescription(res) })
    }

    /**
     * Transforms car data object to the trim details mileage section for the rating adapter.
     *
     * @param car car to transform trim details mileage sub-items from
     * @param learnMoreGreenChoiceClickListener clickable info icon listener on the green choice item
     */
    private fun prepareMileageSection(car: Car, learnMoreGreenChoiceClickListener: View.OnClickListener): TrimDetailsSection {
        // The mileage section lists, in order, the fuel economy item, the Green Choice item, the
        // greenhouse gas bar and the smog bar.
        val section = TrimDetailsSection()
        section.sectionName = resources.getString(R.string.section_header_mileage)

        // All four builders return non-null types, so `listOfNotNull` keeps all four items every
        // time.
        section.ratings = listOfNotNull(getFuelEconomyRatingItem(car), getGreenChoiceItem(car,
                learnMoreGreenChoiceClickListener), getGreenhouseGasItem(car), getSmogRatingItem(car))
        return section
    }

    /**
     * Transforms car data object to the trim details fuel economy sub-item of mileage section for the rating adapter.
     */
    private fun getFuelEconomyRatingItem(car: Car): CarRatingItem {
        // The fuel economy test is read once here for the score and the gate. The sub-row helpers
        // each read it again through the same extension.
        val fuelEconomyTest = car.getFuelEconomyTest()
        val fuelEconomyRatingItem = CarRatingItem()
        fuelEconomyRatingItem.ratingName = resources.getString(R.string.rating_name_fuel_economy)
        // Type 1 is used throughout this class for items that carry a `ratingBlobValue` score.
        // Type 2 is used for items that carry text.
        fuelEconomyRatingItem.ratingType = 1
        // A car without a fuel economy test still gets this item, with a score of 0.
        fuelEconomyRatingItem.ratingBlobValue = fuelEconomyTest?.compositeRatingScore ?: 0

        // With no test the item is returned without `subRatings`, so it keeps whatever default
        // `CarRatingItem` has.
        if (fuelEconomyTest == null) return fuelEconomyRatingItem

        // The sub-tests serve only as a gate: an empty or null list means no sub-rows. When
        // present, six rows are built in fixed order, and most of their values come from fields on
        // `Car` rather than from the sub-tests themselves.
        fuelEconomyTest.subTests?.takeIf { it.isNotEmpty() }?.let {
            fuelEconomyRatingItem.subRatings = listOf(getFuelRating(car), getCityHighwayOverallMpg(car),
                    getAnnualFuel(car), getCruiseRange(car), getFuelTankCapacity(car), getFuelType(car))
        }
        return fuelEconomyRatingItem
    }

    /**
     * Transforms car data object to the trim details overall fuel rating sub-item of fuel economy sub-section
     * for the rating adapter.
     */
    private fun getFuelRating(car: Car): CarRatingItem.SubRatingItem {
        // The row label comes from a string resource. The value is the overall MPG sub-test's
        // `mpgDisplayValue`.
        val fuelRatingName = resources.getString(R.string.sub_rating_name_crs_overall_mpg)
        val fuelEconomyTest = car.getFuelEconomyTest()
        val overallMpgSubTest = fuelEconomyTest?.getOverallMpgSubTest()
        // "--" is used when either the fuel economy test or its overall MPG sub-test is missing.
        val fuelRatingValue = overallMpgSubTest?.mpgDisplayValue ?: "--"

        return CarRatingItem.SubRatingItem(fuelRatingName, fuelRatingValue)
    }

    /**
     * Transforms car data object to the trim details city highway overall MPG sub-item of fuel economy sub-section
     * for the rating adapter.
     */
    private fun getCityHighwayOverallMpg(car: Car): CarRatingItem.SubRatingItem {
        val cityHighwayOverallMpgName = resources.getString(R.string.sub_rating_city_highway_overall_mpg)
        val fuelEconomyTest = car.getFuelEconomyTest()
        // The value may be null when the car has no fuel economy test. It is passed to the
        // sub-rating as it is.
        val cityHighwayOverallMpgValue = fuelEconomyTest?.getCityHighwayMpgDisplayValue()

        return CarRatingItem.SubRatingItem(cityHighwayOverallMpgName, cityHighwayOverallMpgValue)
    }

    /**
     * Transforms car data object to the trim details annual fuel sub-item of fuel economy sub-section
     * for the rating adapter.
     */
    private fun getAnnualFuel(car: Car): CarRatingItem.SubRatingItem {
        // Gallons and cost are formatted separately and then joined into one string.
        val annualFuelName = resources.getString(R.string.sub_rating_annual_fuel)
        // A missing gallon figure shows as "--" on its own side of the slash.
        val galValue = car.annualFuelConsumptionGal ?: "--"
        // The cost is converted to `Double` before currency formatting. A missing cost becomes
        // "--".
        val costValue = car.annualFuelCostDollar?.toDouble()?.let { getFormattedCurrencyValue(it) }
                ?: "--"
        // With both values missing the text is "-- gal./--". With 500 gallons it begins "500
        // gal./", followed by the formatted cost.
        val annualFuelValue = "$galValue gal./$costValue"

        return CarRatingItem.SubRatingItem(annualFuelName, annualFuelValue)
    }

    /**
     * Transforms car data object to the trim details cruise range sub-item of fuel economy sub-section
     * for the rating adapter.
     */
    private fun getCruiseRange(car: Car): CarRatingItem.SubRatingItem {
        val cruiseRangeName = resources.getString(R.string.sub_rating_cruising_range)
        // The range number is turned into text with `toString`, and a null range becomes "--".
        val cruiseRangeValue = car.cruiseRangeMiles?.toString() ?: "--"

        return CarRatingItem.SubRatingItem(cruiseRangeName, cruiseRangeValue)
    }

    /**
     * Transforms car data object to the trim details fuel tank capacity sub-item of fuel economy sub-section
     * for the rating adapter.
     */
    private fun getFuelTankCapacity(car: Car): CarRatingItem.SubRatingItem {
        val fuelTankCapacityName = resources.getString(R.string.sub_rating_fuel_capacity)
        // The display value comes straight from the `Car` extension, with no placeholder added
        // here.
        val fuelTankCapacityValue = car.fuelTankCapacityDisplayValue

        return CarRatingItem.SubRatingItem(fuelTankCapacityName, fuelTankCapacityValue)
    }

    /**
     * Transforms car data object to the trim details fuel type sub-item of fuel economy sub-section
     * for the rating adapter.
     */
    private fun getFuelType(car: Car): CarRatingItem.SubRatingItem {
        val fuelTypeName = resources.getString(R.string.sub_rating_fuel_type)
        // The fuel grade name wins when it is non-null and non-blank. Otherwise the power source
        // name is used when it is non-null and non-blank, and otherwise "--". For example, a blank
        // grade with power source "Electric" shows "Electric".
        val fuelTypeValue = car.engineFuelGradeName?.takeUnless { it.isBlank() }
                ?: car.enginePowerSourceName.takeUnless { it.isNullOrBlank() }
                ?: "--"

        return CarRatingItem.SubRatingItem(fuelTypeName, fuelTypeValue)
    }

    /**
     * Transforms car data object to the trim details Green Choice sub-item of mileage section for the rating adapter.
     *
     * @param car car to transform trim details Green Choice sub-item from
     * @param learnMoreGreenChoiceClickListener clickable info icon listener on Green Choice sub-item
     */
    private fun getGreenChoiceItem(
            car: Car,
            learnMoreGreenChoiceClickListener: View.OnClickListener
    ): CarRatingItem {

        // The Green Choice item is a type 2 text item that may also show a drawable and an info
        // icon.
        val greenChoiceRatingItem = CarRatingItem()
        greenChoiceRatingItem.ratingName = resources.getString(R.string.sub_rating_item_green_choice)
        greenChoiceRatingItem.ratingType = 2
        // The info icon flag and the leaf drawable both follow `showGreenChoice()`, so they appear
        // or disappear together.
        greenChoiceRatingItem.withInfoIcon = car.showGreenChoice()
        // The listener is always attached, even when `withInfoIcon` is false.
        greenChoiceRatingItem.infoIconClickListener = learnMoreGreenChoiceClickListener
        // A drawable id of 0 means no leaf drawable is set.
        greenChoiceRatingItem.ratingDrawableId = if (car.showGreenChoice()) R.drawable.ic_cr_leaf else 0
        // The first spec with the Green Choice id is taken. A null or blank value becomes null.
        val currentValue = car.specs.firstOrNull { it.id == GREEN_CHOICE_SPEC_ID }?.value.takeUnless { it.isNullOrBlank() }
        // The match on "Elite" ignores case, so "elite" shows "Yes". Any other non-blank value,
        // such as "No", is shown as it is, and a null value shows "".
        greenChoiceRatingItem.ratingTextValue =
                if (currentValue.equals("Elite", true)) "Yes" else currentValue.orEmpty()
        return greenChoiceRatingItem
    }

    /**
     * Transforms car data object to the trim details greenhouse gas item of mileage section for the rating adapter.
     */
    private fun getGreenhouseGasItem(car: Car): TrimDetailsSection.ColorBarRatingItem {
        // The first matching spec value is parsed as an integer. A missing spec or a non-numeric
        // value such as "n/a" gives 0, while "7" gives 7.
        val ghgItemValue = car.specs.firstOrNull { it.id == GREENHOUSE_GAS_SPEC_ID }?.value?.toIntOrNull() ?: 0
        val ghgItemName = resources.getString(R.string.sub_rating_item_green_house_gas)
        // The value comes first and the label second in this constructor.
        return TrimDetailsSection.ColorBarRatingItem(ghgItemValue, ghgItemName)
    }

    /**
     * Transforms car data object to the trim details Smog rating item of mileage section for the rating adapter.
     */
    private fun getSmogRatingItem(car: Car): TrimDetailsSection.ColorBarRatingItem {
        // The smog value is parsed the same way as the greenhouse gas value, with 0 for a missing
        // or non-numeric spec.
        val smogItemValue = car.specs.firstOrNull { it.id == SMOG_RATING_SPEC_ID }?.value?.toIntOrNull() ?: 0
        val smogItemName = resources.getString(R.string.sub_rating_item_smog_rating)
        return TrimDetailsSection.ColorBarRatingItem(smogItemValue, smogItemName)
    }

    /**
     * Transforms car data object to the trim details performance section for the rating adapter.
     */
    private fun preparePerformanceSection(car: Car): TrimDetailsSection {
        // The performance section always holds seven type 1 items, in this order: acceleration,
        // transmission, routine handling, emergency handling, accident avoidance, braking,
        // headlights. A missing test gives a score of 0 and no sub-rows.
        val section = TrimDetailsSection()
        section.sectionName = resources.getString(R.string.section_header_performance)

        val ratingsList = mutableListOf<CarRatingItem>()

        val accelerationRatingItem = CarRatingItem()
        val accelerationTest = car.getAccelerationTest()
        accelerationRatingItem.ratingName = resources.getString(R.string.rating_name_acceleration)
        accelerationRatingItem.ratingType = 1
        accelerationRatingItem.ratingBlobValue = accelerationTest?.compositeRatingScore ?: 0
        // Acceleration sub-rows are built only when the test has a non-empty sub-test list. Each
        // row then looks up its sub-test by id in that list.
        accelerationTest?.subTests?.takeIf { it.isNotEmpty() }?.let {
            val subRatings = mutableListOf<CarRatingItem.SubRatingItem>()

            // One `var` holds the label and is reassigned before each row. Each row pairs a label
            // with the first sub-test whose id matches, or "--" when that id is absent.
            var subRatingName = resources.getString(R.string.sub_rating_name_0_to_30mph_sec)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName,
                    it.find { subTest -> subTest.id == 1 }?.timeDisplayValue ?: "--"))

            subRatingName = resources.getString(R.string.sub_rating_name_0_to_60_mph_sec)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName,
                    it.find { subTest -> subTest.id == 2 }?.timeDisplayValue ?: "--"))

            subRatingName = resources.getString(R.string.sub_rating_name_45_to_65_mph_sec)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName,
                    it.find { subTest -> subTest.id == 3 }?.timeDisplayValue ?: "--"))

            subRatingName = resources.getString(R.string.sub_rating_name_quarter_mile)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName,
                    it.find { subTest -> subTest.id == 4 }?.timeDisplayValue ?: "--"))

            // Sub-test 5 uses `roundedDisplayValue` instead of `timeDisplayValue`, unlike rows 1
            // to 4.
            subRatingName = resources.getString(R.string.sub_rating_name_quarter_mile_mph)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName,
                    it.find { subTest -> subTest.id == 5 }?.roundedDisplayValue ?: "--"))

            // When the acceleration test has sub-tests, it always gets five rows. Absent ids show
            // "--" and do not remove rows.
            accelerationRatingItem.subRatings = subRatings
        }
        ratingsList.add(accelerationRatingItem)

        // The transmission item has only a score and never has sub-rows.
        val transmissionRatingItem = CarRatingItem()
        val transmissionTest = car.getTransmissionTest()
        transmissionRatingItem.ratingName = resources.getString(R.string.rating_name_transmission)
        transmissionRatingItem.ratingType = 1
        transmissionRatingItem.ratingBlobValue = transmissionTest?.compositeRatingScore ?: 0
        ratingsList.add(transmissionRatingItem)

        val routineHandlingRatingItem = CarRatingItem()
        val routineHandlingTest = car.getRoutineHandlingTest()
        routineHandlingRatingItem.ratingName = resources.getString(R.string.rating_name_routine_handling)
        routineHandlingRatingItem.ratingType = 1
        routineHandlingRatingItem.ratingBlobValue = routineHandlingTest?.compositeRatingScore ?: 0
        ratingsList.add(routineHandlingRatingItem)

        val emergencyHandlingRatingItem = CarRatingItem()
        val emergencyHandlingTest = car.getEmergencyHandlingTest()
        emergencyHandlingRatingItem.ratingName = resources.getString(R.string.rating_name_emergency_handling)
        emergencyHandlingRatingItem.ratingType = 1
        emergencyHandlingRatingItem.ratingBlobValue = emergencyHandlingTest?.compositeRatingScore ?: 0
        // Emergency handling gets at most one sub-row: the rounded value of sub-test 203, or "--".
        emergencyHandlingTest?.subTests?.takeIf { it.isNotEmpty() }?.let {
            emergencyHandlingRatingItem.subRatings = listOf(CarRatingItem.SubRatingItem(resources
                    .getString(R.string.sub_rating_name_avoidance_maneuver_max_speed),
                    it.find { subTest -> subTest.id == 203 }?.roundedDisplayValue ?: "--"))
        }
        ratingsList.add(emergencyHandlingRatingItem)

        val accidentAvoidanceRatingItem = CarRatingItem()
        val accidentAvoidanceTest = car.getAccidentAvoidanceTest()
        accidentAvoidanceRatingItem.ratingName = resources.getString(R.string.rating_name_accident_avoidance)
        accidentAvoidanceRatingItem.ratingType = 1
        accidentAvoidanceRatingItem.ratingBlobValue = accidentAvoidanceTest?.compositeRatingScore ?: 0
        ratingsList.add(accidentAvoidanceRatingItem)

        val brakingRatingItem = CarRatingItem()
        val brakingTest = car.getBrakingTest()
        brakingRatingItem.ratingName = resources.getString(R.string.rating_name_braking)
        brakingRatingItem.ratingType = 1
        brakingRatingItem.ratingBlobValue = brakingTest?.compositeRatingScore ?: 0
        // Braking sub-rows show the rounded values of sub-tests 102 and 106, built only when the
        // braking test has sub-tests.
        brakingTest?.subTests?.takeIf { it.isNotEmpty() }?.let {
            val subRatings = mutableListOf<CarRatingItem.SubRatingItem>()

            var subRatingName = resources.getString(R.string.sub_rating_name_braking_from_60_mph_dry_ft)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName,
                    it.find { subTest -> subTest.id == 102 }?.roundedDisplayValue))

            subRatingName = resources.getString(R.string.sub_rating_name_braking_from_60_mph_wet_ft)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName,
                    it.find { subTest -> subTest.id == 106 }?.roundedDisplayValue))

            brakingRatingItem.subRatings = subRatings
        }
        ratingsList.add(brakingRatingItem)

        val headlightsRatingItem = CarRatingItem()
        val headLightsTest = car.getHeadLightsTest()
        headlightsRatingItem.ratingName = resources.getString(R.string.rating_name_head_lights)
        headlightsRatingItem.ratingType = 1
        headlightsRatingItem.ratingBlobValue = headLightsTest?.compositeRatingScore ?: 0
        ratingsList.add(headlightsRatingItem)

        // Items appear on screen in the order they were added to `ratingsList`.
        section.ratings = ratingsList
        return section
    }

    /**
     * Transforms car data object to the trim details comfort and convenience section for the rating adapter.
     */
    private fun prepareComfortAndConvenienceSection(car: Car): TrimDetailsSection {
        // The comfort and convenience section always holds twelve type 1 items. Third-row items
        // are added even for cars without that test; they then show a score of 0 and no sub-rows.
        val section = TrimDetailsSection()
        section.sectionName = resources.getString(R.string.section_header_comfort_convenience)

        val ratings = mutableListOf<CarRatingItem>()

        val rideRatingItem = CarRatingItem()
        val rideTest = car.getRideTest()
        rideRatingItem.ratingName = resources.getString(R.string.rating_name_ride)
        rideRatingItem.ratingType = 1
        rideRatingItem.ratingBlobValue = rideTest?.compositeRatingScore ?: 0
        ratings.add(rideRatingItem)

        val noiseRatingItem = CarRatingItem()
        val noiseTest = car.getNoiseTest()
        noiseRatingItem.ratingName = resources.getString(R.string.rating_name_noise)
        noiseRatingItem.ratingType = 1
        noiseRatingItem.ratingBlobValue = noiseTest?.compositeRatingScore ?: 0
        ratings.add(noiseRatingItem)

        val drivingPositionRatingItem = CarRatingItem()
        val drivingPositionTest = car.getDrivingPositionTest()
        drivingPositionRatingItem.ratingName = resources.getString(R.string.rating_name_driving_position)
        drivingPositionRatingItem.ratingType = 1
        drivingPositionRatingItem.ratingBlobValue = drivingPositionTest?.compositeRatingScore ?: 0
        ratings.add(drivingPositionRatingItem)

        val frontSeatComfortRatingItem = CarRatingItem()
        val frontSeatComfortTest = car.getFrontSeatComfortTest()
        frontSeatComfortRatingItem.ratingName = resources.getString(R.string.rating_name_front_seat_comfort)
        frontSeatComfortRatingItem.ratingType = 1
        frontSeatComfortRatingItem.ratingBlobValue = frontSeatComfortTest?.compositeRatingScore ?: 0
        // Front seat rows are gated by the test's sub-tests, but their values come from
        // `car.specs`. The shoulder, leg and head room specs are each shown through
        // `formattedNumberValue`, or "--" when the spec is missing.
        frontSeatComfortTest?.subTests?.takeIf { it.isNotEmpty() }?.let {
            val subRatings = mutableListOf<CarRatingItem.SubRatingItem>()

            var subRatingName = resources.getString(R.string.sub_rating_name_front_shoulder_room_in)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName, car.specs
                    .find { spec -> spec.id == FRONT_SHOULDER_ROOM_INCHES_SPEC_ID }?.formattedNumberValue
                    ?: "--"))
            subRatingName = resources.getString(R.string.sub_rating_name_front_leg_room_in)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName, car.specs
                    .find { spec -> spec.id == FRONT_LEG_ROOM_INCHES_SPEC_ID }?.formattedNumberValue
                    ?: "--"))
            subRatingName = resources.getString(R.string.sub_rating_name_front_head_room_in)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName, car.specs
                    .find { spec -> spec.id == FRONT_HEAD_ROOM_INCHES_SPEC_ID }?.formattedNumberValue
                    ?: "--"))
            frontSeatComfortRatingItem.subRatings = subRatings
        }
        ratings.add(frontSeatComfortRatingItem)

        val rearSeatRatingItem = CarRatingItem()
        val rearSeatTest = car.getRearSeatComfortTest()
        rearSeatRatingItem.ratingName = resources.getString(R.string.rating_name_rear_seat_comfort)
        rearSeatRatingItem.ratingType = 1
        rearSeatRatingItem.ratingBlobValue = rearSeatTest?.compositeRatingScore ?: 0
        // Rear seat rows follow the same pattern as the front seat rows, using the rear shoulder,
        // fore-aft and head room spec ids.
        rearSeatTest?.subTests?.takeIf { it.isNotEmpty() }?.let {
            val subRatings = mutableListOf<CarRatingItem.SubRatingItem>()

            var subRatingName = resources.getString(R.string.sub_rating_name_rear_shoulder_room_in)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName, car.specs
                    .find { spec -> spec.id == REAR_SHOULDER_ROOM_INCHES_SPEC_ID }?.formattedNumberValue
                    ?: "--"))
            subRatingName = resources.getString(R.string.sub_rating_name_rear_fore_aft_room_in)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName, car.specs
                    .find { spec -> spec.id == REAR_FORE_AFT_ROOM_INCHES_SPEC_ID }?.formattedNumberValue
                    ?: "--"))
            subRatingName = resources.getString(R.string.sub_rating_name_rear_head_room_in)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName, car.specs
                    .find { spec -> spec.id == REAR_HEAD_ROOM_INCHES_SPEC_ID }?.formattedNumberValue
                    ?: "--"))
            rearSeatRatingItem.subRatings = subRatings
        }
        ratings.add(rearSeatRatingItem)

        val thirdSeatRatingItem = CarRatingItem()
        val thirdSeatTest = car.getThirdSeatComfortTest()
        thirdSeatRatingItem.ratingName = resources.getString(R.string.rating_name_third_seat_comfort)
        thirdSeatRatingItem.ratingType = 1
        thirdSeatRatingItem.ratingBlobValue = thirdSeatTest?.compositeRatingScore ?: 0
        // Third-row seat rows follow the same pattern, using the third-row shoulder, fore-aft and
        // head room spec ids.
        thirdSeatTest?.subTests?.takeIf { it.isNotEmpty() }?.let {
            val subRatings = mutableListOf<CarRatingItem.SubRatingItem>()

            var subRatingName = resources.getString(R.string.sub_rating_name_third_shoulder_room_in)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName, car.specs
                    .find { spec -> spec.id == THIRD_SHOULDER_ROOM_INCHES_SPEC_ID }?.formattedNumberValue
                    ?: "--"))
            subRatingName = resources.getString(R.string.sub_rating_name_third_fore_aft_room_in)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName, car.specs
                    .find { spec -> spec.id == THIRD_FORE_AFT_ROOM_INCHES_SPEC_ID }?.formattedNumberValue
                    ?: "--"))
            subRatingName = resources.getString(R.string.sub_rating_name_third_head_room_in)
            subRatings.add(CarRatingItem.SubRatingItem(subRatingName, car.specs
                    .find { spec -> spec.id == THIRD_HEAD_ROOM_INCHES_SPEC_ID }?.formattedNumberValue
                    ?: "--"))
            thirdSeatRatingItem.subRatings = subRatings
        }
        ratings.add(thirdSeatRatingItem)

        // The three access items carry only a score, with no sub-rows.
        val frontAccessRatingItem = CarRatingItem()
        val frontAccessTest = car.getFrontAccessTest()
        frontAccessRatingItem.ratingName = resources.getString(R.string.rating_name_front_access)
        frontAccessRatingItem.ratingType = 1
        frontAccessRatingItem.ratingBlobValue = frontAccessTest?.compositeRatingScore ?: 0
        ratings.add(frontAccessRatingItem)

        val rearAccessRatingItem = CarRatingItem()
        val rearAccessTest = car.getRearAccessTest()
        rearAccessRatingItem.ratingName = resources.getString(R.string.rating_name_rear_access)
        rearAccessRatingItem.ratingType = 1
        rearAccessRatingItem.ratingBlobValue = rearAccessTest?.compositeRatingScore ?: 0
        ratings.add(rearAccessRatingItem)

        val thirdAccessRatingItem = CarRatingItem()
        val thirdAccessTest = car.getThirdAccessTest()
        thirdAccessRatingItem.ratingName = resources.getString(R.string.rating_name_third_access)
        thirdAccessRatingItem.ratingType = 1
        thirdAccessRatingItem.ratingBlobValue = thirdAccessTest?.compositeRatingScore ?: 0
        ratings.add(thirdAccessRatingItem)

        val controlsAndDisplayRatingItem = CarRatingItem()
        val controlsAndDisplayTest = car.getControlsAndDisplayTest()
        controlsAndDisplayRatingItem.ratingName = resources.getString(R.string.rating_name_control_and_display)
        controlsAndDisplayRatingItem.ratingType = 1
        controlsAndDisplayRatingItem.ratingBlobValue = controlsAndDisplayTest?.compositeRatingScore ?: 0
        ratings.add(controlsAndDisplayRatingItem)

        val interiorFitAndFinishRatingItem = CarRatingItem()
        val interiorFitAndFinishTest = car.getInteriorFitAndFinishTest()
        interiorFitAndFinishRatingItem.ratingName = resources.getString(R.string.rating_name_interior_fit_and_finish)
        interiorFitAndFinishRatingItem.ratingType = 1
        interiorFitAndFinishRatingItem.ratingBlobValue = interiorFitAndFinishTest?.compositeRatingScore ?: 0
        ratings.add(interiorFitAndFinishRatingItem)

        val trunkCargoAreaRatingItem = CarRatingItem()
        val trunkCargoAreaTest = car.getTrunkCargoAreaTest()
        trunkCargoAreaRatingItem.ratingName = resources.getString(R.string.rating_name_trunk_cargo_area)
        trunkCargoAreaRatingItem.ratingType = 1
        trunkCargoAreaRatingItem.ratingBlobValue = trunkCargoAreaTest?.compositeRatingScore ?: 0
        // The single cargo row shows the spec's raw `value`, not `formattedNumberValue` as the
        // seat rows do, and falls back to "--".
        trunkCargoAreaTest?.subTests?.takeIf { it.isNotEmpty() }?.let {
            val luggageCargoCapacityName = resources.getString(R.string.sub_rating_name_luggage_cargo_capacity)
            trunkCargoAreaRatingItem.subRatings = listOf(CarRatingItem.SubRatingItem(luggageCargoCapacityName,
                    car.specs.find { spec -> spec.id == LUGGAGE_CARGO_CAPACITY_SPEC_ID }?.value ?: "--"))
        }
        ratings.add(trunkCargoAreaRatingItem)

        section.ratings = ratings
        return section
    }

    /**
     * Transforms car data object to the trim details specifications section for the rating adapter.
     */
    private fun prepareSpecificationsSection(car: Car): TrimDetailsSection {
        // The specifications section always holds nine type 2 text items built only from
        // `car.specs`, with no test data involved. Every value uses `formattedNumberValue`, and a
        // missing spec shows "--".
        val section = TrimDetailsSection()
        section.sectionName = resources.getString(R.string.section_header_specification)

        val ratings = mutableListOf<CarRatingItem>()

        val lengthRatingItem = CarRatingItem()
        lengthRatingItem.ratingName = resources.getString(R.string.rating_name_length_in)
        // Type 2 marks these as text rows. They carry `ratingTextValue` and no score.
        lengthRatingItem.ratingType = 2
        lengthRatingItem.ratingTextValue = car.specs.find { spec -> spec.id == LENGTH_SPEC_ID }
                ?.formattedNumberValue ?: "--"
        ratings.add(lengthRatingItem)

        val widthRatingItem = CarRatingItem()
        widthRatingItem.ratingName = resources.getString(R.string.rating_name_width_in)
        widthRatingItem.ratingType = 2
        widthRatingItem.ratingTextValue = car.specs.find { spec -> spec.id == WIDTH_SPEC_ID }
                ?.formattedNumberValue ?: "--"
        ratings.add(widthRatingItem)

        val heightRatingItem = CarRatingItem()
        heightRatingItem.ratingName = resources.getString(R.string.rating_name_height_in)
        heightRatingItem.ratingType = 2
        heightRatingItem.ratingTextValue = car.specs.find { spec -> spec.id == HEIGHT_SPEC_ID }
                ?.formattedNumberValue ?: "--"
        ratings.add(heightRatingItem)

        val wheelbaseRatingItem = CarRatingItem()
        wheelbaseRatingItem.ratingName = resources.getString(R.string.rating_name_wheelbase_in)
        wheelbaseRatingItem.ratingType = 2
        wheelbaseRatingItem.ratingTextValue = car.specs.find { spec -> spec.id == WHEEL_BASE_SPEC_ID }
                ?.formattedNumberValue ?: "--"
        ratings.add(wheelbaseRatingItem)

        val turningCircleRatingItem = CarRatingItem()
        turningCircleRatingItem.ratingName = resources.getString(R.string.rating_name_turning_circle_ft)
        turningCircleRatingItem.ratingType = 2
        turningCircleRatingItem.ratingTextValue = car.specs.find { spec -> spec.id == TURNING_DIAMETER_SPEC_ID }
                ?.formattedNumberValue ?: "--"
        ratings.add(turningCircleRatingItem)

        val curbWeightRatingItem = CarRatingItem()
        curbWeightRatingItem.ratingName = resources.getString(R.string.rating_name_curb_weight)
        curbWeightRatingItem.ratingType = 2
        curbWeightRatingItem.ratingTextValue = car.specs.find { spec -> spec.id == CURB_WEIGHT_SPEC_ID }
                ?.formattedNumberValue ?: "--"
        ratings.add(curbWeightRatingItem)

        val percentWeightRatingItem = CarRatingItem()
        percentWeightRatingItem.ratingName = resources.getString(R.string.rating_name_percent_weight_front_rear)
        percentWeightRatingItem.ratingType = 2
        // The front and rear weight percentages are looked up separately, so either side can fall
        // back to "--" on its own.
        val frontValue = car.specs.find { spec -> spec.id == PERCENTAGE_WHEEL_FRONT_SPEC_ID }
                ?.formattedNumberValue ?: "--"
        val rearValue = car.specs.find { spec -> spec.id == PERCENTAGE_WHEEL_BACK_SPEC_ID }
                ?.formattedNumberValue ?: "--"
        // If the two specs format to 55 and 45, the text is "55/45". A missing rear spec gives
        // "55/--".
        percentWeightRatingItem.ratingTextValue = "$frontValue/$rearValue"
        ratings.add(percentWeightRatingItem)

        val maxLoadRatingItem = CarRatingItem()
        maxLoadRatingItem.ratingName = resources.getString(R.string.rating_name_max_load)
        maxLoadRatingItem.ratingType = 2
        maxLoadRatingItem.ratingTextValue = car.specs.find { spec -> spec.id == MAX_LOAD_SPEC_ID }
                ?.formattedNumberValue ?: "--"
        ratings.add(maxLoadRatingItem)

        val towingCapacityRatingItem = CarRatingItem()
        towingCapacityRatingItem.ratingName = resources.getString(R.string.rating_name_towing_capacity)
        towingCapacityRatingItem.ratingType = 2
        towingCapacityRatingItem.ratingTextValue = car.specs.find { spec -> spec.id == TOWING_CAPACITY_SPEC_ID }
                ?.formattedNumberValue ?: "--"
        ratings.add(towingCapacityRatingItem)

        section.ratings = ratings
        return section
    }

    /**
     * These ids are matched against `Spec.id` with `firstOrNull` or `find`, so when `car.specs`
     * holds duplicate ids the first entry wins. Each constant is used by exactly one lookup in
     * this class.
     */
    private companion object {
        // car model spec ids
        const val GREEN_CHOICE_SPEC_ID = 10030L
        const val LUGGAGE_CARGO_CAPACITY_SPEC_ID = 10005L
        const val LENGTH_SPEC_ID = 10001L
        const val WIDTH_SPEC_ID = 10002L
        const val HEIGHT_SPEC_ID = 10003L
        const val WHEEL_BASE_SPEC_ID = 10007L
        const val CURB_WEIGHT_SPEC_ID = 10008L
        const val PERCENTAGE_WHEEL_FRONT_SPEC_ID = 10009L
        const val PERCENTAGE_WHEEL_BACK_SPEC_ID = 10010L
        const val MAX_LOAD_SPEC_ID = 10004L
        const val TOWING_CAPACITY_SPEC_ID = 10011L
        const val TURNING_DIAMETER_SPEC_ID = 10021L
        /**
         * The seat room ids come in groups of three: front, rear and third-row shoulder room, then
         * fore-aft or leg room, then head room. The seat comfort sub-rows read them in that order.
         */
        const val FRONT_SHOULDER_ROOM_INCHES_SPEC_ID = 20001L
        const val FRONT_LEG_ROOM_INCHES_SPEC_ID = 20004L
        const val FRONT_HEAD_ROOM_INCHES_SPEC_ID = 20007L
        const val REAR_SHOULDER_ROOM_INCHES_SPEC_ID = 20002L
        const val REAR_FORE_AFT_ROOM_INCHES_SPEC_ID = 20005L
        const val REAR_HEAD_ROOM_INCHES_SPEC_ID = 20008L
        const val THIRD_SHOULDER_ROOM_INCHES_SPEC_ID = 20003L
        const val THIRD_FORE_AFT_ROOM_INCHES_SPEC_ID = 20006L
        const val THIRD_HEAD_ROOM_INCHES_SPEC_ID = 20009L
        const val SMOG_RATING_SPEC_ID = 10028L
        const val GREENHOUSE_GAS_SPEC_ID = 10029L
    }
}
