/*
 * Adds helpers to BrightcoveVideo for filtering by video type and signed-in state, and for reading
 * a sort position from its tags.
 */
@file:JvmName("BrightcoveVideoKt")

package org.fenlador.ratings.models.videos

/**
 * Valid car video types:
 *
 * Quick Drive
 * Road Test  ( if user is logged in )
 * Road Test_Cutdown ( if user is not logged in )
 */

fun BrightcoveVideo.isValidCarsType(isUserSignedIn: Boolean) = when {
    // Road Test passes only for signed-in users and Road Test_Cutdown only for signed-out ones;
    // Quick Drive always passes, and any other or missing videotype fails.
    this.custom_fields?.videotype.equals("Road Test", ignoreCase = true) &&
            !isUserSignedIn -> false

    this.custom_fields?.videotype.equals("Road Test", ignoreCase = true) &&
            isUserSignedIn -> true

    this.custom_fields?.videotype.equals("Road Test_Cutdown", ignoreCase = true) &&
            isUserSignedIn -> false

    this.custom_fields?.videotype.equals("Road Test_Cutdown", ignoreCase = true) &&
            !isUserSignedIn -> true

    this.custom_fields?.videotype.equals("Quick Drive", ignoreCase = true) -> true

    else -> false
}


fun BrightcoveVideo.getPosition(): Int {
    val regex: Regex = Regex("order:\\d+")
    // Only nullness matters here: null exactly when sources is null or empty, giving
    // Int.MAX_VALUE.
    val firstHighestSourceSize = sources
            ?.sortedWith(Comparator { o1, o2 ->
                o2.avg_bitrate.compareTo(o1.avg_bitrate)
            })
            ?.firstOrNull()
    return if (firstHighestSourceSize != null) {
        // The whole tag must match, so tags [x, order:3] give 3; a number too large for Int gives
        // Int.MAX_VALUE.
        tags?.firstOrNull {
            regex.matches(it)
        }?.let {
            Regex("\\d+").find(it)?.value?.toIntOrNull()
        } ?: Int.MAX_VALUE
    } else {
        Int.MAX_VALUE
    }
}
