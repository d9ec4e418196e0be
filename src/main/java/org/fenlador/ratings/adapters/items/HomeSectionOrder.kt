/*
 * Maps a home item class to its section index. When the user is signed out, BestTimeToBuy gets -1
 * and each other section moves up one. Any class not listed also returns -1.
 */
package org.fenlador.ratings.adapters.items

class HomeSectionOrder {
  companion object {
    fun getSectionPosition(isUserSignedIn: Boolean, clazz: Class<*>): Int {
      if (isUserSignedIn) {
        return when (clazz) {
          BestTimeToBuyHomeItem::class.java -> 0
          LatestReviewsHomeItem::class.java -> 1
          YourStuffHomeItem::class.java -> 2
          BuyingGuideHomeItem::class.java -> 3
          else -> -1
        }
      } else {
        return when (clazz) {
          BestTimeToBuyHomeItem::class.java -> -1
          LatestReviewsHomeItem::class.java -> 0
          YourStuffHomeItem::class.java -> 1
          BuyingGuideHomeItem::class.java -> 2
          else -> -1
        }
      }
    }
  }
}
