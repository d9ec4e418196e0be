/*
 * Turns an integer satisfaction value into its description string by delegating to an extension
 * that reads the given resources.
 */
package org.fenlador.ratings.viewmodels

import android.content.res.Resources
import org.fenlador.ratings.utils.getSatisfactionBlobDescription

internal object SatisfactionBlobDescription : (Int, Resources) -> String {

    override fun invoke(value : Int, resources : Resources) : String {
        return value.getSatisfactionBlobDescription(resources)
    }
}
