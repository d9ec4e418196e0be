/*
 * Sealed base for the recall notice rows and the footer, which closes the set of kinds.
 */
package org.fenlador.ratings.adapters.cars.items

import org.fenlador.ratings.adapters.core.UniversalListItem

sealed class CarRecallNoticeItem : UniversalListItem()
