/*
 * Same delegation as the other reliability description: an integer value becomes a description
 * string read from the given resources.
 */
package org.fenlador.ratings.viewmodels

import android.content.res.Resources
import org.fenlador.ratings.utils.getReliabilityBlobDescription

internal object ReliabilityBlobDescriptionForTrim : (Int, Resources) -> String {

    override fun invoke(value : Int, resources : Resources) : String {
        return value.getReliabilityBlobDescription(resources)
    }
}
