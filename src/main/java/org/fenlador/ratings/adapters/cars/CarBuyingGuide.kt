/*
 * Maps each of ten car buying guides to the Android resources that describe it: a title, a short
 * description, an analytics state name, an HTML path, a list icon and a hero image. All six
 * lookups go through one private helper. That helper reads a per-guide table of resource ids,
 * which is built lazily on first use by walking every enum constant and asking a when-expression
 * for that constant's six entries. String-valued attributes are resolved through a Context passed
 * in by the caller, while the two image attributes are returned as raw resource ids for the caller
 * to load. No call order is required, because whichever getter is touched first builds the whole
 * table.
 */
package org.fenlador.ratings.adapters.cars

import android.content.Context

import androidx.annotation.DrawableRes

import org.fenlador.ratings.R

/**
 * Declaration order matters, because CarBuyingGuidesAdapter indexes values() by list position, so
 * reordering these constants reorders the guide list on screen.
 */
enum class CarBuyingGuide {
    LOAN,
    LEASE_VS_LOAN,
    PRICE,
    TRADE_IN,
    QUOTES,
    CLOSING_FEE,
    DOS_DONTS,
    USED_CAR_SHOP,
    ASK_RIGHT_QUESTIONS,
    INSPECTING_USED_CAR;

    /**
     * Resolves the guide's analytics state name; like the other Context-taking getters, it turns
     * the stored string resource id into text with Context.getString.
     */
    fun getSiteCatalystStateName(context: Context): String {
        return context.getString(getValue(KEY_VALUE_SITECATALYST_STATE))
    }

    fun getGuideTitle(context: Context): String {
        return context.getString(getValue(KEY_VALUE_TITLE))
    }

    fun getGuideShortDescription(context: Context): String {
        return context.getString(getValue(KEY_VALUE_SHORT_DESCRIPTION))
    }

    /**
     * Returned as a raw resource id without needing a Context; CarBuyingGuidesAdapter passes it
     * straight to the view holder's icon setter.
     */
    val guideIconResourceId: Int
        get() = getValue(KEY_VALUE_ICON_IMAGE)

    fun getHtmlPath(context: Context): String {
        return context.getString(getValue(KEY_VALUE_HTML))
    }

    /**
     * Like the icon, this is a raw id taken from the mipmap entries below, left for the caller to
     * load.
     */
    val heroImageResourceID: Int
        @DrawableRes get() = getValue(KEY_VALUE_HERO_IMAGE)

    /**
     * Looks up this constant's table, then the key within it, and falls back to 0 if either is
     * missing. Every branch of getValuesHash fills all six keys, so the fallback is reached only
     * if a branch drops a key or a new key is added without entries.
     */
    private fun getValue(key: String): Int {
        return mValuesHash[this]?.get(key) ?: 0
    }

    companion object {
        /**
         * Private keys of each per-guide table; each is written once per guide below and read only
         * through getValue.
         */
        private val KEY_VALUE_TITLE: String = "value_title"
        private val KEY_VALUE_SHORT_DESCRIPTION: String = "value_short_desc"
        private val KEY_VALUE_ICON_IMAGE: String = "value_icon_image"
        private val KEY_VALUE_HERO_IMAGE: String = "value_hero_image"
        private val KEY_VALUE_HTML: String = "value_html"
        private val KEY_VALUE_SITECATALYST_STATE: String = "value_sitecatalyst_state"

        /**
         * Built on first access by the default Kotlin lazy delegate, which synchronizes
         * initialization so concurrent first callers share one table. The property is internal, so
         * other code in the module can read or change these HashMaps directly, and nothing here
         * copies them.
         */
        internal val mValuesHash: HashMap<CarBuyingGuide, HashMap<String, Int>> by lazy {
            val carBuyingGuideHashMap: HashMap<CarBuyingGuide, HashMap<String, Int>> = HashMap<CarBuyingGuide, HashMap<String, Int>>()
            // The loop adds one entry per constant, so once it finishes, the outer lookup in
            // getValue never comes back null for an enum value.
            for (buyingGuide: CarBuyingGuide in values()) {
                carBuyingGuideHashMap[buyingGuide] = getValuesHash(buyingGuide)
            }
            carBuyingGuideHashMap
        }

        /**
         * Creates a fresh six-entry table on each call; it runs once per constant, from the lazy
         * initializer above.
         */
        private fun getValuesHash(buyingGuide: CarBuyingGuide): HashMap<String, Int> {
            // Because it is used as an expression, this when must cover every constant, so adding
            // a guide to the enum fails to compile until a branch with its resources is added
            // here.
            return when (buyingGuide) {
                // Each branch follows the same pattern: four string resource ids (title, analytics
                // state, HTML path, short description) and two mipmap ids (hero image, icon).
                // Resource names do not always mirror the constant; for example, TRADE_IN uses
                // img_hero_tradein and CLOSING_FEE uses path_guide_fees.
                LOAN -> {
                    val valuesLoansHash: HashMap<String, Int> = HashMap<String, Int>()
                    valuesLoansHash[KEY_VALUE_TITLE] = R.string.title_guide_loan
                    valuesLoansHash[KEY_VALUE_SITECATALYST_STATE] = R.string.sitecatalyst_guide_loan
                    valuesLoansHash[KEY_VALUE_HERO_IMAGE] = R.mipmap.img_hero_loan
                    valuesLoansHash[KEY_VALUE_ICON_IMAGE] = R.mipmap.feature_1_loan
                    valuesLoansHash[KEY_VALUE_HTML] = R.string.path_guide_loan
                    valuesLoansHash[KEY_VALUE_SHORT_DESCRIPTION] = R.string.short_guide_loan
                    valuesLoansHash
                }
                LEASE_VS_LOAN -> {
                    val valuesLeaseVSLoanHash: HashMap<String, Int> = HashMap<String, Int>()
                    valuesLeaseVSLoanHash[KEY_VALUE_TITLE] = R.string.title_guide_lease_vs_loan
                    valuesLeaseVSLoanHash[KEY_VALUE_SITECATALYST_STATE] = R.string.sitecatalyst_guide_lease_vs_loan
                    valuesLeaseVSLoanHash[KEY_VALUE_HERO_IMAGE] = R.mipmap.img_hero_lease_loan
                    valuesLeaseVSLoanHash[KEY_VALUE_ICON_IMAGE] = R.mipmap.feature_2_lease_loan
                    valuesLeaseVSLoanHash[KEY_VALUE_HTML] = R.string.path_guide_lease_loan
                    valuesLeaseVSLoanHash[KEY_VALUE_SHORT_DESCRIPTION] = R.string.short_guide_lease_vs_loan
                    valuesLeaseVSLoanHash
                }
                PRICE -> {
                    val valuesPriceHash: HashMap<String, Int> = HashMap<String, Int>()
                    valuesPriceHash[KEY_VALUE_TITLE] = R.string.title_guide_price
                    valuesPriceHash[KEY_VALUE_SITECATALYST_STATE] = R.string.sitecatalyst_guide_price
                    valuesPriceHash[KEY_VALUE_HERO_IMAGE] = R.mipmap.img_hero_price
                    valuesPriceHash[KEY_VALUE_ICON_IMAGE] = R.mipmap.feature_3_price
                    valuesPriceHash[KEY_VALUE_HTML] = R.string.path_guide_price
                    valuesPriceHash[KEY_VALUE_SHORT_DESCRIPTION] = R.string.short_guide_price
                    valuesPriceHash
                }
                TRADE_IN -> {
                    val valuesTradeInHash: HashMap<String, Int> = HashMap<String, Int>()
                    valuesTradeInHash[KEY_VALUE_TITLE] = R.string.title_guide_trade_in
                    valuesTradeInHash[KEY_VALUE_SITECATALYST_STATE] = R.string.sitecatalyst_guide_trade_in
                    valuesTradeInHash[KEY_VALUE_HERO_IMAGE] = R.mipmap.img_hero_tradein
                    valuesTradeInHash[KEY_VALUE_ICON_IMAGE] = R.mipmap.feature_4_trade_in
                    valuesTradeInHash[KEY_VALUE_HTML] = R.string.path_guide_trade_in
                    valuesTradeInHash[KEY_VALUE_SHORT_DESCRIPTION] = R.string.short_guide_trade_in
                    valuesTradeInHash
                }
                QUOTES -> {
                    val valuesQuoteHash: HashMap<String, Int> = HashMap<String, Int>()
                    valuesQuoteHash[KEY_VALUE_TITLE] = R.string.title_guide_quotes
                    valuesQuoteHash[KEY_VALUE_SITECATALYST_STATE] = R.string.sitecatalyst_guide_quotes
                    valuesQuoteHash[KEY_VALUE_HERO_IMAGE] = R.mipmap.img_hero_quotes
                    valuesQuoteHash[KEY_VALUE_ICON_IMAGE] = R.mipmap.feature_5_quotes
                    valuesQuoteHash[KEY_VALUE_HTML] = R.string.path_guide_quotes
                    valuesQuoteHash[KEY_VALUE_SHORT_DESCRIPTION] = R.string.short_guide_quotes
                    valuesQuoteHash
                }
                CLOSING_FEE -> {
                    val valuesClosingFee: HashMap<String, Int> = HashMap<String, Int>()
                    valuesClosingFee[KEY_VALUE_TITLE] = R.string.title_guide_closing_fee
                    valuesClosingFee[KEY_VALUE_SITECATALYST_STATE] = R.string.sitecatalyst_guide_closing_fee
                    valuesClosingFee[KEY_VALUE_HERO_IMAGE] = R.mipmap.img_hero_fees
                    valuesClosingFee[KEY_VALUE_ICON_IMAGE] = R.mipmap.feature_6_fees
                    valuesClosingFee[KEY_VALUE_HTML] = R.string.path_guide_fees
                    valuesClosingFee[KEY_VALUE_SHORT_DESCRIPTION] = R.string.short_guide_closing_fee
                    valuesClosingFee
                }
                DOS_DONTS -> {
                    val valuesDosDonts: HashMap<String, Int> = HashMap<String, Int>()
                    valuesDosDonts[KEY_VALUE_TITLE] = R.string.title_guide_dos_donts
                    valuesDosDonts[KEY_VALUE_SITECATALYST_STATE] = R.string.sitecatalyst_guide_dos_donts
                    valuesDosDonts[KEY_VALUE_HERO_IMAGE] = R.mipmap.img_hero_dos_donts
                    valuesDosDonts[KEY_VALUE_ICON_IMAGE] = R.mipmap.feature_7_dos_donts
                    valuesDosDonts[KEY_VALUE_HTML] = R.string.path_guide_dos_donts
                    valuesDosDonts[KEY_VALUE_SHORT_DESCRIPTION] = R.string.short_guide_dos_donts
                    valuesDosDonts
                }
                // USED_CAR_SHOP, ASK_RIGHT_QUESTIONS and INSPECTING_USED_CAR all take their hero
                // images from the img_hero_used_ group.
                USED_CAR_SHOP -> {
                    val valuesUsedCarShop: HashMap<String, Int> = HashMap<String, Int>()
                    valuesUsedCarShop[KEY_VALUE_TITLE] = R.string.title_guide_used_car_shop
                    valuesUsedCarShop[KEY_VALUE_SITECATALYST_STATE] = R.string.sitecatalyst_guide_used_car_shop
                    valuesUsedCarShop[KEY_VALUE_HERO_IMAGE] = R.mipmap.img_hero_used_shopping
                    valuesUsedCarShop[KEY_VALUE_ICON_IMAGE] = R.mipmap.feature_8_shopping
                    valuesUsedCarShop[KEY_VALUE_HTML] = R.string.path_guide_used_car_shop
                    valuesUsedCarShop[KEY_VALUE_SHORT_DESCRIPTION] = R.string.short_guide_used_car_shop
                    valuesUsedCarShop
                }
                ASK_RIGHT_QUESTIONS -> {
                    val valuesUsedCarAskRightQuestions: HashMap<String, Int> = HashMap<String, Int>()
                    valuesUsedCarAskRightQuestions[KEY_VALUE_TITLE] = R.string.title_guide_ask_right_questions
                    valuesUsedCarAskRightQuestions[KEY_VALUE_SITECATALYST_STATE] = R.string.sitecatalyst_guide_ask_right_questions
                    valuesUsedCarAskRightQuestions[KEY_VALUE_HERO_IMAGE] = R.mipmap.img_hero_used_questions
                    valuesUsedCarAskRightQuestions[KEY_VALUE_ICON_IMAGE] = R.mipmap.feature_9_questions
                    valuesUsedCarAskRightQuestions[KEY_VALUE_HTML] = R.string.path_guide_ask_right_questions
                    valuesUsedCarAskRightQuestions[KEY_VALUE_SHORT_DESCRIPTION] = R.string.short_guide_ask_right_questions
                    valuesUsedCarAskRightQuestions
                }
                // This is the last constant in declaration order, so it appears at the end of the
                // guide list.
                INSPECTING_USED_CAR -> {
                    val valuesInspectingUsedCar: HashMap<String, Int> = HashMap<String, Int>()
                    valuesInspectingUsedCar[KEY_VALUE_TITLE] = R.string.title_guide_inspecting_used_car
                    valuesInspectingUsedCar[KEY_VALUE_SITECATALYST_STATE] = R.string.sitecatalyst_guide_inspecting_used_car
                    valuesInspectingUsedCar[KEY_VALUE_HERO_IMAGE] = R.mipmap.img_hero_used_inspection
                    valuesInspectingUsedCar[KEY_VALUE_ICON_IMAGE] = R.mipmap.feature_10_inspection
                    valuesInspectingUsedCar[KEY_VALUE_HTML] = R.string.path_guide_inspecting_used_car
                    valuesInspectingUsedCar[KEY_VALUE_SHORT_DESCRIPTION] = R.string.short_guide_inspecting_used_car
                    valuesInspectingUsedCar
                }
            }
        }
    }
}
