/*
 * Collects named analytics values through chained add and remove calls; adding an existing name
 * replaces its value.
 */
package org.fenlador.ratings.analytics

internal class OmnitureContextBuilder {

    private val params = mutableMapOf<String, Any>()

    fun add(name: String, value: Any): OmnitureContextBuilder {
        params[name] = value
        return this
    }

    fun remove(name: String): OmnitureContextBuilder {
        params.remove(name)
        return this
    }

    /**
     * Returns the builder's own map, not a copy, so later add or remove calls change it.
     */
    fun build() = params

}
