/*
 * Common base for used-car list rows, so an adapter can call setName without knowing which binding
 * a row holds.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class CarUsedItemVH(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun setName(name: String)

}
