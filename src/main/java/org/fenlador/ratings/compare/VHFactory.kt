/*
 * Contract for creating a view holder of a given type code under parent.
 */
package org.fenlador.ratings.compare

import android.view.ViewGroup
import org.fenlador.ratings.adapters.core.UniversalViewHolder

interface VHFactory {
    fun buildVH(vhType: Int, parent: ViewGroup): UniversalViewHolder
}
