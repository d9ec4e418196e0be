package org.fenlador.ratings

import kotlin.reflect.KClass
import org.fenlador.ratings.background.CarsUpdateJob
import org.fenlador.ratings.background.RatingsUpdateJob
import org.fenlador.ratings.koin.CARS_UPDATE_JOB
import org.fenlador.ratings.koin.RATINGS_UPDATE_JOB
import org.fenlador.ratings.mapper.CarModelMapper
import org.fenlador.ratings.mapper.ProductMapper
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternal
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.terrakok.cicerone.NavigatorHolder

/** The manifest's OneAppApplication starts, and everything its Koin modules declare resolves. */
@RunWith(RobolectricTestRunner::class)
class OneAppApplicationTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @OptIn(KoinInternal::class)
    @Test
    fun startsAndResolvesEveryDefinition() {
        assertTrue(RuntimeEnvironment.getApplication() is OneAppApplication)
        val koin = GlobalContext.get()
        // The realms as the splash leaves them before Home, whose view model listens to the remote job schedule
        koin.get<DatabaseRealm>().run { settleDatabase().concatMap { settleConfig() }.blockingLast() }
        val definitions = koin.scopeRegistry.scopeDefinitions.values.flatMap { it.definitions }
        // the qualified types the code asks for, besides every view model and unqualified type
        val asked = listOf("app_navigator", "flow_navigator").map { NavigatorHolder::class to it } +
            listOf("SAVED", "LAST_VIEWED", "LATEST_REVIEW").map { ProductMapper::class to it } +
            listOf("SAVED_CAR", "LAST_VIEWED_CAR", "LATEST_REVIEW_CAR").map { CarModelMapper::class to it } +
            listOf(RatingsUpdateJob::class to RATINGS_UPDATE_JOB, CarsUpdateJob::class to CARS_UPDATE_JOB)
        asked.forEach { (type, name) ->
            assertTrue("$type $name", definitions.any { it.primaryType == type && it.qualifier == named(name) })
        }
        val failures = definitions.mapNotNull { definition ->
            try {
                @Suppress("UNCHECKED_CAST")
                koin.get(definition.primaryType as KClass<Any>, definition.qualifier, null)
                null
            } catch (e: Exception) {
                "$definition: $e"
            }
        }
        assertEquals("", failures.joinToString("\n"))
        // The schedule's answer from the stand-in is applied here, not in a later test's application
        StartApp.settle(20) { false }
    }
}
