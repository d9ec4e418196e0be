/*
 * A thin view model that gives the last-viewed screen its items straight from
 * LastViewedRepository, read synchronously on each call.
 */
package org.fenlador.ratings.viewmodels

import androidx.lifecycle.ViewModel
import org.fenlador.ratings.adapters.core.LastViewedListItem
import org.fenlador.ratings.repositories.LastViewedRepository

class LastViewedItemsViewModel(
    private val lastViewedRepository: LastViewedRepository,
    ) : ViewModel() {

    fun getLastViewedItems(): List<LastViewedListItem> = lastViewedRepository.getLastViewedItems()
}
