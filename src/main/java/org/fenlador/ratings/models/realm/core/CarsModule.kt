/*
 * Groups the car model classes into one Realm module, so a Realm configuration can limit its
 * schema to exactly these classes and no others.
 */
package org.fenlador.ratings.models.realm.core

import io.realm.annotations.RealmModule
import org.fenlador.ratings.models.realm.cars.Car
import org.fenlador.ratings.models.realm.cars.CarMake
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.CarModelGeneration
import org.fenlador.ratings.models.realm.cars.CarModelYear
import org.fenlador.ratings.models.realm.cars.CarSpec
import org.fenlador.ratings.models.realm.cars.CarSubTest
import org.fenlador.ratings.models.realm.cars.CarTest
import org.fenlador.ratings.models.realm.cars.CarType
import org.fenlador.ratings.models.realm.ratings.ProfileImage

/**
 * ProfileImage comes from the ratings package and is also listed in RatingsModule, so both schemas
 * contain it.
 */
@RealmModule(classes = [
    CarMake::class,
    CarType::class,
    CarModel::class,
    CarModelGeneration::class,
    Car::class,
    CarModelYear::class,
    ProfileImage::class,
    CarSpec::class,
    CarTest::class,
    CarSubTest::class
])
class CarsModule
