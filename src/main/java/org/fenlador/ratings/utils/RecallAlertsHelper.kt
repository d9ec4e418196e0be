/*
 * Turns recall notice fields into display strings, and returns an empty string wherever the source
 * field is null.
 */
package org.fenlador.ratings.utils

import java.util.Locale

import org.fenlador.ratings.models.network.models.cars.elements.recalls.RecallNoticeElement
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class RecallAlertsHelper {

    companion object {

        fun getTitleOutOfComponentDescription(recallNoticeElement: RecallNoticeElement): String {
            // Keeps only the text before the first colon, so "Brakes: pads" gives "Brakes"; a
            // description with no colon comes back whole.
            return recallNoticeElement.componentDescription?.split(":")?.firstOrNull() ?: ""
        }

        fun getFormattedRecallNoticeDate(recallNoticeElement: RecallNoticeElement): String {
            return recallNoticeElement.recordCreationDate?.let {
                // Expects an eight-digit year-month-day string and renders it as an unpadded day,
                // full English month name and year; a string in another shape makes parse throw.
                DateTime.parse(it, DateTimeFormat.forPattern("yyyyMMdd"))
                    .toString("d MMMM yyyy", Locale.US)
            } ?: ""
        }
    }

}
