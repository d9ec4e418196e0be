/*
 * Data class for background update switches: the pause between API calls and separate on/off flags
 * for car and rating updates.
 */
package org.fenlador.ratings.models.realm.core

data class ConfigBackgroundUpdatesSettings(
    val androidBackgroundUpdatesAPICallIntervalDelayMS: Long = DEFAULT_BACKGROUND_UPDATES_API_CALL_DELAYS_MS,
    val androidBackgroundUpdatesCarsEnabled: Boolean = DEFAULT_BACKGROUND_UPDATES_CARS_ENABLED,
    val androidBackgroundUpdatesRatingsEnabled: Boolean = DEFAULT_BACKGROUND_UPDATES_RATINGS_ENABLED
) {
    /**
     * Defaults give a 100 ms pause, with both updates enabled.
     */
    companion object {
        const val DEFAULT_BACKGROUND_UPDATES_API_CALL_DELAYS_MS: Long = 100L
        const val DEFAULT_BACKGROUND_UPDATES_CARS_ENABLED: Boolean = true
        const val DEFAULT_BACKGROUND_UPDATES_RATINGS_ENABLED: Boolean = true
    }
}
