/*
 * Integer view type codes for the comparison grid cells. The vhType overrides return them and
 * CompareVHFactory.buildVH switches on them.
 */
package org.fenlador.ratings.compare

class CompareVHType {
    companion object {
        const val COMPARE_REMOVE = 1001
        const val COMPARE_HEADER = 1002
        const val COMPARE_ADD = 1003
        const val COMPARE_OVERALL = 1004
        const val COMPARE_RATING_SPEC = 1005
        const val COMPARE_PRICING = 1006
    }
}
