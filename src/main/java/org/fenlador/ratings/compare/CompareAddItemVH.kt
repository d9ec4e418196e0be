/*
 * View holder for the add-item cell, with no extra view lookups.
 */
package org.fenlador.ratings.compare

import android.view.View
import org.fenlador.ratings.adapters.core.UniversalViewHolder

class CompareAddItemVH(itemView: View) : UniversalViewHolder(itemView)
