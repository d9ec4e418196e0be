/*
 * Orders gallery items by video position, ascending, so lower positions come first.
 */
package org.fenlador.ratings.viewmodels

import org.fenlador.ratings.models.core.GalleryItem

internal class ByVideoPosition : Comparator<GalleryItem> {

    override fun compare(a : GalleryItem, b : GalleryItem) = compareValues(a.videoPosition, b.videoPosition)
}
