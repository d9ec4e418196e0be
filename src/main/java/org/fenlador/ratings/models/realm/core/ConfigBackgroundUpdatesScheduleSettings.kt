/*
 * Holds how often background updates run and how much random jitter to add. The jitter is drawn
 * once when the object is built, so every read on one instance gives the same value, while a new
 * instance draws again.
 */
package org.fenlador.ratings.models.realm.core

import kotlin.random.Random

/**
 * A delta of zero or less makes construction throw, because Random.nextLong(until) needs a
 * positive bound; with the 180 default the jitter is 0 to 179 minutes.
 */
class ConfigBackgroundUpdatesScheduleSettings(
    val androidBackgroundUpdatesRunIntervalMinutes: Long = DEFAULT_RUN_INTERVAL_MINUTES,
    val androidBackgroundUpdatesRandomDeltaMinutes: Long = DEFAULT_RANDOM_DELTA_MINUTES
) {
    // Picked once per instance, in [0, androidBackgroundUpdatesRandomDeltaMinutes).
    val randomGeneratedDeltaMinutes: Long = Random.nextLong(androidBackgroundUpdatesRandomDeltaMinutes)

    /**
     * Written by hand because this is not a data class, so the drawn delta would otherwise not be
     * shown.
     */
    override fun toString(): String {
        return "(androidBackgroundUpdatesRunIntervalMinutes=$androidBackgroundUpdatesRunIntervalMinutes" +
                ", androidBackgroundUpdatesRandomDeltaMinutes=$androidBackgroundUpdatesRandomDeltaMinutes" +
                ", randomGeneratedDeltaMinutes=$randomGeneratedDeltaMinutes)"
    }

    companion object {
        const val DEFAULT_RUN_INTERVAL_MINUTES: Long = 24 * 60L // 1440 minutes, 24 hours.

        const val DEFAULT_RANDOM_DELTA_MINUTES: Long = 3 * 60L // 180 minutes, 3 hours.
    }
}
