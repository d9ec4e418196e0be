/*
 * Helpers on CarTest that find its parent car, pick subtests by fixed id, and join two of them
 * into one display string.
 */
@file:JvmName("CarTestKt")

package org.fenlador.ratings.models.realm.cars

fun CarTest.getParentCar() = cars?.first()

fun CarTest.getOverallMpgSubTest() = subTests.find { it.id == 1905 }

fun CarTest.getHighwayMpg() = subTests.find { it.id == 1902 }

fun CarTest.getCityMpg() = subTests.find { it.id == 1901 }

/**
 * A missing subtest or value prints as "--", for example "--/--" when neither is present.
 */
fun CarTest.getCityHighwayMpgDisplayValue() = StringBuilder()
    .append(getCityMpg()?.mpgDisplayValue ?:"--" )
    .append('/')
    .append(getHighwayMpg()?.mpgDisplayValue?:"--")
    .toString()
