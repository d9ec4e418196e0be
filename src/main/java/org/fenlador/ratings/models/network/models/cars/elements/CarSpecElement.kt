/*
 * Holds one specification entry, with its id, name, value and optional unit, for Gson mapping; the
 * unit is a nested object with its own id and short and long names.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class CarSpecElement(
    @Expose
    var specId: Long,
    @Expose
    var specName: String?,
    @Expose
    var specValue: String?,
    @Expose
    var specUnit: Unit?
) {
    /**
     * Inside this class, the name Unit means this nested type rather than kotlin.Unit, so specUnit
     * holds a unit record.
     */
    open class Unit(
        @Expose
        var specUnitId: Int,
        @Expose
        var specUnitShortName: String?,
        @Expose
        var specUnitName: String?
    )
}
