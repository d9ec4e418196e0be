/*
 * Shows search suggestions in a list, one PreSearchVH row for each, with the text set in bold for
 * item types 3 and 4 and in regular for every other type. It hands the injected router and
 * database to its SearchAdapter base through overridden properties. A tap on a row passes that
 * row's item to onSearchSuggestionClicked.
 */
package org.fenlador.ratings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.SearchAdapter
import org.fenlador.ratings.adapters.viewholders.PreSearchVH
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.utils.TypefacesUtils
import org.fenlador.ratings.viewmodels.SearchResultItem
import org.koin.core.KoinComponent
import org.koin.core.inject

class PreSearchAdapter(searchSuggestions: List<SearchResultItem>): SearchAdapter<PreSearchVH>(searchSuggestions), KoinComponent {

    private val appRouter: AppRouter by inject()
    private val databaseRealm: DatabaseRealm by inject()

    /**
     * Both overrides return the Koin-injected instances, which by inject() resolves lazily on
     * first access.
     */
    override val router: AppRouter get() {
        return appRouter
    }

    override val database: DatabaseRealm get() {
        return databaseRealm
    }

    override fun onBindViewHolder(holder: PreSearchVH, position: Int) {
        val item = getItemAt(position)

        // If the holder has no text view, the text, typeface and click listener are all skipped,
        // so such a row has no click listener.
        holder.textSearchSuggestion?.let { textSuggestion ->

            textSuggestion.text = item.itemName

            when (item.itemType) {
                // Types 3 and 4 are bold; any other value, including ones not listed, falls to
                // regular.
                3, 4 -> {
                    textSuggestion.setCustomTypeface(
                        TypefacesUtils.getTypefaceBySelectorValue(textSuggestion.context, TypefacesUtils.TypefaceCode.AVERTA_BOLD))
                }
                else -> {
                    textSuggestion.setCustomTypeface(
                        TypefacesUtils.getTypefaceBySelectorValue(textSuggestion.context, TypefacesUtils.TypefaceCode.AVERTA_REGULAR))
                }
            }

            // Set on each bind, replacing the earlier listener, so a recycled row always reports
            // its current item.
            holder.itemView.setOnClickListener { onSearchSuggestionClicked(item) }
        }

        // This runs even when textSearchSuggestion is null, so the view passed in may be null.
        setContentDescription(item, holder.textSearchSuggestion)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreSearchVH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_pre_search, parent, false)
        return PreSearchVH(itemView)
    }

}
