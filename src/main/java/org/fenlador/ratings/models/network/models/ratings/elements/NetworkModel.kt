package org.fenlador.ratings.models.network.models.ratings.elements

import io.realm.RealmList
import io.realm.RealmObject

/**
 * Defines how to transform networking models into a Realm database model.
 */
interface NetworkModel<T : RealmObject> {

    fun toRealmObject(): T

}

fun <S : RealmObject> List<NetworkModel<S>>?.getList(): List<S> {

    // A null receiver yields an empty list, never null.
    return this?.map { it.toRealmObject() } ?: emptyList()

}

fun <S : RealmObject> List<NetworkModel<S>>?.getRealmList(): RealmList<S> {

    // Always a new unmanaged RealmList, which is empty when the receiver is null.
    val list = RealmList<S>()
    val objects = this.getList()

    list.addAll(objects)

    return list
}
