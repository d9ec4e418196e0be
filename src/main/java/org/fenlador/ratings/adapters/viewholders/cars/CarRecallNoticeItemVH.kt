/*
 * Sealed base shared by the recall notice item and footer row holders.
 */
package org.fenlador.ratings.adapters.viewholders.cars

import android.view.View

import org.fenlador.ratings.adapters.core.UniversalViewHolder

sealed class CarRecallNoticeItemVH(itemView: View) : UniversalViewHolder(itemView)
