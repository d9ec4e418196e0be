/*
 * Error fallback that ignores the throwable and yields a new empty HashMap of gallery item lists
 * keyed by string.
 */
package org.fenlador.ratings.viewmodels

import org.fenlador.ratings.models.core.GalleryItem

internal object EmptyGalleryMapOnError : (Throwable) -> HashMap<String, List<GalleryItem>> {

    override fun invoke(throwable : Throwable) : HashMap<String, List<GalleryItem>> {
       return HashMap()
    }
}
