/*
 * Wraps the root of the gallery placeholder layout as a universal holder with no behaviour of its
 * own.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.LayoutImageGalleryPlaceholderBinding

class CarImageGalleryPlaceholderVH(binding: LayoutImageGalleryPlaceholderBinding) : UniversalViewHolder(binding.root)
