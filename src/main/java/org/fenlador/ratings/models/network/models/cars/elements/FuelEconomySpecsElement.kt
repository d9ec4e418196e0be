/*
 * Holds nullable fuel figures: yearly cost in dollars, cruising range in miles and yearly
 * consumption in gallons.
 */
package org.fenlador.ratings.models.network.models.cars.elements

import com.google.gson.annotations.Expose

class FuelEconomySpecsElement(
        @field:Expose var annualFuelCostDollar: Double?,
        @field:Expose var cruiseRangeMiles: Double?,
        @field:Expose var annualFuelConsumptionGal: Double?
)
