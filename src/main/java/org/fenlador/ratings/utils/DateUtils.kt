package org.fenlador.ratings.utils

import android.content.Context
import java.util.Locale
import org.fenlador.ratings.R
import org.joda.time.DateTime
import org.joda.time.Days

class DateUtils {
    companion object {

        private fun isTrueToday(dateCheck: DateTime): Boolean {
            val today = DateTime.now()
            return dateCheck.dayOfMonth == today.dayOfMonth
        }

        private fun isTrueYesterday(lastUpdateDate: DateTime): Boolean {
            DateTime.now().let {
                return it.minusDays(1).toLocalDate() == lastUpdateDate.toLocalDate()
            }
        }

        fun getWhenWasLastLoad(context: Context?, lastUpdateDate: DateTime): String {
            context ?: return ""
            val diffInDays = Days.daysBetween(lastUpdateDate, DateTime.now()).days
            return when {
                diffInDays == 0 ->
                    if (isTrueToday(lastUpdateDate)) {
                        context.getString(R.string.message_offline_since_0_days)
                    } else {
                        if (isTrueYesterday(lastUpdateDate)) {
                            context.getString(R.string.message_offline_since_1_days)
                        } else {
                            context.getString(R.string.message_offline_since_0_days)
                        }
                    }
                diffInDays == 1 ->
                    if (isTrueYesterday(lastUpdateDate)) {
                        context.getString(R.string.message_offline_since_1_days)
                    } else {
                        context.getString(R.string.message_offline_since_n_days, diffInDays)
                    }
                (diffInDays in -365..365) ->
                    context.getString(R.string.message_offline_since_n_days, diffInDays)
                else -> lastUpdateDate.toString(
                    "MMM dd, yyyy", Locale.US
                )
            }
        }

    }
}
