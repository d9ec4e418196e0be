/*
 * Broadcasts menu open (true) and close (false) requests to subscribers of state; PublishRelay
 * keeps no last value, so subscribers see only later calls.
 */
package org.fenlador.ratings.ui

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class MenuController {

    private val stateRelay = PublishRelay.create<Boolean>()
    val state: Observable<Boolean> = stateRelay

    fun open() {
        stateRelay.accept(true)
    }

    fun close() {
        stateRelay.accept(false)
    }
}
