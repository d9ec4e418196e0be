/*
 * Stores a car type in Realm under the network carTypeId as its primary key, along with the cars
 * linked to it. The companion factory updates an existing row or creates a new one, and it must
 * run inside a write transaction. mergeLocalChanges keeps the stored car list instead of the
 * incoming one.
 */
package org.fenlador.ratings.models.realm.cars

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import org.fenlador.ratings.models.network.models.cars.elements.CarTypeElement
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.retrofit.NetworkUtils

open class CarType : RealmObject(), BaseRealmObject {
    @PrimaryKey
    @SerializedName("carTypeId")
    var id: Long = 0
    var carTypeName: String = ""
    var carTypeSlugName: String=""
    var cars: RealmList<Car> = RealmList()

    @Expose(serialize = false, deserialize = false)
    var lastFetchDate: Date? = null

    override val embeddedObjects: RealmList<out RealmObject>
        get() =  cars


    /**
     * Clears the incoming list and refills it from the stored row that has the same id, so a fresh
     * copy never drops known cars; if nothing is stored, the list ends up empty.
     */
    override fun mergeLocalChanges(realm: Realm) {
        //keep cars filled with the ones already stored for this type
        cars.clear()
        val carType = realm.where(CarType::class.java)
            .equalTo("id", this.id).findFirst()

        cars.addAll(carType?.cars ?: listOf())
    }

    /**
     * Counts cars that are tested or in test, counting one per modelId, so three such cars where
     * two share a model give 2.
     */
    fun getTestedCarsCount() = cars.filter {
        it.isTested || it.inTest()
    }.distinctBy { it.modelId }.size

    override fun cleanInRealm(realmInTransaction: Realm) {
        super.cleanInRealm(realmInTransaction)
    }

    companion object {
        fun createFromCarTypeElement(carTypeElement: CarTypeElement, realmInTransaction: Realm,
                                     fetchDate : Date = NetworkUtils.getNowTime()) : CarType{
            // Looks up the row by primary key first, so a repeat fetch updates that row instead of
            // creating a second object with the same key.
            var carType = realmInTransaction.where(CarType::class.java).equalTo("id", carTypeElement.carTypeId).findFirst()

            if(carType == null)
                carType =  realmInTransaction.createObject(CarType::class.java, carTypeElement.carTypeId)

            carType?.apply {
                this.carTypeName = carTypeElement.carTypeName
                this.carTypeSlugName = carTypeElement.slugCarTypeName
                // fetchDate defaults to NetworkUtils.getNowTime().
                this.lastFetchDate = fetchDate
            }

            return carType!!
        }
    }
}
