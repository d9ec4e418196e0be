/*
 * Mutable recall state for one product; RecalAlertDeserializer fills it, and these values stand
 * when data is missing.
 */
package org.fenlador.ratings.retrofit.core

class ResponseRecallItem {

    var productId : Long = 0
    var recallDescription :String ?= null
    var recallTitle = "Alert"
    var isActive = false
}
