package org.fenlador.ratings.retrofit.core

data class Product(

    /**
     * Name of the product for example: CRO
     */
    var productName: String? = null,

    /**
     * Status of client
     */
    var status: String? = null,

    var expireDate: String? = null,
    var expireBucket: String? = null,
)
{
    /**
     * Compared ignoring case; a null productName matches neither code, so it returns false.
     */
    fun isCRO() = productName.equals("CRO",true) || productName.equals("CROG",true)
    fun isActive() = status.equals("ACTIVE",true)
}
