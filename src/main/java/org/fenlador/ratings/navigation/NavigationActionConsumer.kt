package org.fenlador.ratings.navigation

/**
 * NavigationActionConsumer consumes global navigation actions, e.g. the back button.
 */
interface NavigationActionConsumer {
    /**
     * Returns true when this consumer handled the back action itself.
     */
    fun consumeBackAction() : Boolean
}
