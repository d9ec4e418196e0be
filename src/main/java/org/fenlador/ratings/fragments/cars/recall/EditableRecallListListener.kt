package org.fenlador.ratings.fragments.cars.recall

/**
 * Lets the recall list switch its rows in and out of edit mode (remove icon shown or hidden).
 */
interface EditableRecallListListener {
    fun edit()
    fun done()
}
