/*
 * Holds a product-details photo row and exposes its image view along with a progress bar shown
 * beside it.
 */
package org.fenlador.ratings.adapters.viewholders

import android.widget.ImageView
import android.widget.ProgressBar
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.ListItemProductDetailsPhotoBinding

class ProductDetailsImageVH(val binding: ListItemProductDetailsPhotoBinding)
    : UniversalViewHolder(binding.root) {

    var imageProfile: ImageView = binding.imageModel
    var progress: ProgressBar = binding.progress
}
