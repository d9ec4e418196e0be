/*
 * Error fallback that ignores the throwable and yields an empty gallery item list.
 */
package org.fenlador.ratings.viewmodels

import org.fenlador.ratings.models.core.GalleryItem

internal object EmptyGalleryItemsOnError : (Throwable) -> List<GalleryItem> {

    override fun invoke(tr : Throwable) : List<GalleryItem> {
        return emptyList()
    }
}
