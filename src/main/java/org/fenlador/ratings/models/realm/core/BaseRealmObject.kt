/*
 * Sets the contract shared by Realm models: list embedded child objects, merge local changes, and
 * delete children inside an open write transaction. cleanInRealm first recurses into children that
 * implement the interface and then deletes the list itself, so grandchildren are removed before
 * their parents.
 */
package org.fenlador.ratings.models.realm.core

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Base interface for Realm models
 */
interface BaseRealmObject {
    val embeddedObjects: RealmList<out RealmObject>?
    fun mergeLocalChanges(realm: Realm)

    fun cleanInRealm(realm: Realm): Unit {
        if (!realm.isInTransaction) {
            throw IllegalStateException("cleanInRealm was called outside active transaction")
        }
        if (embeddedObjects != null) {
            embeddedObjects!!.mapNotNull { it as? BaseRealmObject }
                .forEach { it.cleanInRealm(realm) }
            embeddedObjects?.let { list ->
                if (list.isManaged) {
                    list.deleteAllFromRealm()
                } else {
                    // deleteAllFromRealm works only on a managed list, so an unmanaged list
                    // deletes just those of its items that are managed, one at a time.
                    list.forEach { if (it.isManaged) it.deleteFromRealm() }
                }
            }
        }
    }

    companion object {
        fun serializedFieldName(fieldName: String): String {
            // Only the exact name "id" is mapped, so "ID" or "userId" pass through unchanged.
            return if (fieldName == "id") "_id" else fieldName
        }
    }
}
