/*
 * Supplies the RxJava schedulers for background work and UI delivery.
 */
package org.fenlador.ratings.utils

import io.reactivex.Scheduler

interface SchedulersProvider {
    fun io(): Scheduler
    fun ui(): Scheduler
}
