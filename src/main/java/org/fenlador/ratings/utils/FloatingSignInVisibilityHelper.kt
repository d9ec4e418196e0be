/*
 * Holds the floating sign-in visibility in a relay that replays its latest value to each new
 * subscriber.
 */
package org.fenlador.ratings.utils

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

class FloatingSignInVisibilityHelper {

    private val visibleStateRelay = BehaviorRelay.create<Boolean>()
    val visibleState: Observable<Boolean> = visibleStateRelay

    fun hideFloatingSignIn() {
        visibleStateRelay.accept(false)
    }
}
