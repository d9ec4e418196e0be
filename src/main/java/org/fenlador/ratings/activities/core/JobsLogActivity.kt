/*
 * Shows a read-only list of the recorded runs of two background jobs, which are read from shared
 * preferences. Each job log is a map. The two prepare methods turn every entry into a titled
 * RoadTestItem and append it to the shared items list. onCreate then builds every item into the
 * content layout in one pass.
 */
package org.fenlador.ratings.activities.core

import android.os.Bundle
import java.util.Locale
import org.fenlador.ratings.activities.cars.RoadTestItem
import org.fenlador.ratings.databinding.ActivityJobsLogBinding
import org.joda.time.DateTime

internal class JobsLogActivity : BaseActivity() {

    private lateinit var binding: ActivityJobsLogBinding

    private val items = mutableListOf<RoadTestItem>()

    /**
     * Uses a 12-hour clock with an AM/PM marker. It is formatted with Locale.US so the marker and
     * digits stay the same on every device locale.
     */
    private val dateTimeSchema = "yyyy-MM-dd hh:mm:ss a"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJobsLogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prepareRatingsLog()
        prepareCarsLog()
        // Ratings entries come first and cars entries after them, because both prepare methods
        // append to the same list before it is built.
        items.forEach { it.build(this, binding.linearContent) }
    }

    private fun prepareRatingsLog() {
        val log = sharedPreferencesHelper.getJobLog("ratings_update_job")
        // The keys are sorted in descending order, so the entry with the largest key comes first.
        // A value missing from the map is shown as the literal text "null".
        log.keys.sortedDescending().forEach {
            items.add(
                RoadTestItem(
                    "Ratings update at ${DateTime(it).toString(dateTimeSchema, Locale.US)}",
                    log[it] ?: "null",
                    null
                )
            )
        }
    }

    private fun prepareCarsLog() {
        val log = sharedPreferencesHelper.getJobLog("cars_update_job")
        log.keys.sortedDescending().forEach {
            items.add(
                RoadTestItem(
                    "Cars update at ${DateTime(it).toString(dateTimeSchema, Locale.US)}",
                    log[it] ?: "null",
                    null
                )
            )
        }
    }

    override fun needSearch(): Boolean {
        return false
    }

    override fun needMenu(): Boolean {
        return false
    }
}
