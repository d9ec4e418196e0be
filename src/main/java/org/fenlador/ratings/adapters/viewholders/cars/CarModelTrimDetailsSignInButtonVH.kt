/*
 * Wraps a row binding under UniversalViewHolder and exposes its textSignInButton as clickableView,
 * so callers reach that view directly instead of through the binding.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import android.widget.TextView
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemProductDetailsSignInBinding

class CarModelTrimDetailsSignInButtonVH(val binding: ListItemProductDetailsSignInBinding) :
    UniversalViewHolder(binding.root) {

    val clickableView: TextView = binding.textSignInButton
}
