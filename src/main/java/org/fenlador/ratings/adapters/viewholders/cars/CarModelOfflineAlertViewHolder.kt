/*
 * Holds the offline alert row view and adds no binding logic.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import android.view.View

import org.fenlador.ratings.adapters.core.UniversalViewHolder

class CarModelOfflineAlertViewHolder(itemView: View) : UniversalViewHolder(itemView)
