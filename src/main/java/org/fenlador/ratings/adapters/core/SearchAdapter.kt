/*
 * Base adapter for search results: it keeps the current result list, looks up items by position,
 * and turns a tapped result into a navigation call chosen by its numeric itemType. Subclasses
 * supply the database and router and create and bind the holders.
 */
package org.fenlador.ratings.adapters.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.fenlador.ratings.models.realm.cars.CarModel
import org.fenlador.ratings.models.realm.cars.bestNewModelYear
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.navigation.AppRouter
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.viewmodels.SearchResultItem
import org.koin.core.KoinComponent

abstract class SearchAdapter<T : RecyclerView.ViewHolder>(items: List<SearchResultItem>) : RecyclerView.Adapter<T>(), KoinComponent {

    /**
     * Replaced wholesale by updateItems, and getItemAt indexes it directly, so a position past the
     * end throws.
     */
    var items = items

    abstract val database: DatabaseRealm

    abstract val router: AppRouter

    fun getItemAt(position: Int) = this.items[position]

    override fun getItemCount(): Int = items.size

    /**
     * Swaps the list and redraws every row, with no diffing or per-item animation.
     */
    open fun updateItems(items: List<SearchResultItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * itemType values 1 to 6 each pick a destination screen; any other value navigates nowhere.
     */
    fun onSearchSuggestionClicked(suggestion: SearchResultItem) {
        when (suggestion.itemType) {
            1 -> router.navigateTo(Screen.Ratings.ProductDetails(suggestion.itemId))
            2 -> router.navigateTo(Screen.Ratings.CatsOrProds(suggestion.itemId))
            3 -> router.navigateTo(Screen.Ratings.CatsOrProdsFromBrand(suggestion.itemId))
            4 -> router.navigateTo(Screen.Cars.ModelsByMake(suggestion.itemId, suggestion.itemName))
            5 -> router.navigateTo(Screen.Cars.CarsByType(suggestion.itemId, suggestion.itemName))
            6 -> {
                // The model is looked up in the cars realm, which use closes after navigation. A
                // missing model or model year sends 0 as the model year id.
                database.carsRealm.use {
                    val model = it.where(CarModel::class.java).equalTo("id", suggestion.itemId).findFirst()
                    val modelYear = model?.bestNewModelYear
                    router.navigateTo(Screen.Cars.ModelDetails(modelYear?.id ?: 0, suggestion.itemId, suggestion.itemName))
                }
            }
        }
    }

    /**
     * Sets a content description for each itemType; an unknown type gets the literal text "null",
     * not a null value.
     */
    fun setContentDescription(item: SearchResultItem, view: View?) {
        view?.contentDescription = when (item.itemType) {
            1 -> "product_text_result_name"
            2 -> "category_text_result_name"
            3 -> "brand_text_result_name"
            4 -> "car_make_text_result_name"
            5 -> "car_type_text_result_name"
            6 -> "car_model_text_result_name"
            else -> "null"
        }
    }
}
