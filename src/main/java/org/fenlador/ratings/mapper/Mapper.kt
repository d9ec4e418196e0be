/*
 * Two-way conversion contract: mapTo turns an IN into an OUT, and mapFrom goes back.
 */
package org.fenlador.ratings.mapper

interface Mapper<IN, OUT> {
    fun mapFrom(objOut: OUT): IN
    fun mapTo(objIn: IN): OUT
}
