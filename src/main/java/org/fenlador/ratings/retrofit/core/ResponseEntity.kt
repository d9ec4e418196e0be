/*
 * Wraps an HttpStatus code with one predicate per status value and a mutable isFetch flag;
 * toString prints both, e.g. ResponseEntity code:OK isFetch:false.
 */
package org.fenlador.ratings.retrofit.core

import java.io.Serializable

import org.fenlador.ratings.retrofit.HttpStatus

class ResponseEntity(
    /**
     * Статус-код ответа
     */
    val code: HttpStatus)

    : Serializable {

    /**
     * Callers set this after construction; within this class only toString reads it.
     */
    var isFetch: Boolean = false

    fun isOk() = code == HttpStatus.OK

    /**
     * Неизвестная серверная ошибка?
     */
    fun isException() = code == HttpStatus.EXCEPTION

    fun isError() = code == HttpStatus.ERROR

    /**
     * Данные отсутствуют?
     */
    fun isEmpty() = code == HttpStatus.NO_ITEMS_HERE

    fun getNoNetwork() = code == HttpStatus.NO_NETWORK

    override fun toString(): String {
        return "ResponseEntity code:" + this.code.name + " isFetch:" + this.isFetch
    }
}
