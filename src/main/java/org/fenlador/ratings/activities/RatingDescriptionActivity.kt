/*
 * Shows a rating's name and explanation, taken straight from two intent string extras or, if
 * either is absent, looked up in the ratings Realm by product id and attribute id. When both
 * strings arrive, the database is not touched. If either id is missing (0), the screen exits
 * through the router and shows a system message. Otherwise the lookup finds the product, takes the
 * first attribute with the matching id, fills both text views and reports the rating name and
 * product model name to analytics.
 */
package org.fenlador.ratings.activities

import android.os.Bundle
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.databinding.ActivityRatingDescriptionBinding
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.koin.android.ext.android.inject

class RatingDescriptionActivity : BaseActivity() {

    companion object {
        const val KEY_RATING_NAME_STRING = "rating_name_string"
        const val KEY_RATING_DESCRIPTION_STRING = "rating_description_string"

        const val KEY_PRODUCT_ID_LONG = "product_id_long"
        const val KEY_ATTRIBUTE_ID_LONG = "attribute_id_long"
    }

    private val databaseRealm: DatabaseRealm by inject()
    private lateinit var binding: ActivityRatingDescriptionBinding

    private var ratingName: String = ""
    /**
     * Starts as an empty string but is replaced by the product's model name, or null when no
     * product matches.
     */
    private var productName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRatingDescriptionBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Get all incoming parameters
        val productId = intent.getLongExtra(KEY_PRODUCT_ID_LONG, 0L)
        val attributeId = intent.getLongExtra(KEY_ATTRIBUTE_ID_LONG, 0L)
        // This local shadows the ratingName field, and the field is assigned only after a database
        // lookup.
        val ratingName = intent.getStringExtra(KEY_RATING_NAME_STRING)
        val ratingDescription = intent.getStringExtra(KEY_RATING_DESCRIPTION_STRING)

        // Set title for toolbar
        binding.toolbarTitle.text = getString(R.string.title_activity_rating_description)

        // Can we set up directly?
        if (ratingName != null && ratingDescription != null) {
            // Both extras were supplied, so the database lookup below is skipped.
            binding.textRatingName.text = ratingName
            binding.textRatingDescription.text = ratingDescription
            return
        }

        // or get by productId and attributeId
        if (productId == 0L || attributeId == 0L) {
            // getLongExtra returns the 0L default when an id extra is absent, so 0 means the
            // lookup cannot run.
            appRouter.exit()
            navigatorHolder.removeNavigator()
            appRouter.showSystemMessage("Cannot open rating's explanation")
            return
        }

        // Cleared first so the views stay blank if the product or attribute is not found.
        binding.textRatingName.text = ""
        binding.textRatingDescription.text = ""

        // Get rating's description
        databaseRealm.realmRatings.use {
            // use closes the Realm when the block ends, so only plain strings taken from the
            // results are kept.
            val product = it
                .where(Product::class.java)
                .equalTo("id", productId)
                .findFirst()
            productName = product?.modelName
            val attribute = product?.attributes?.firstOrNull { attribute ->
                attribute.attributeId == attributeId
            }

            // With no matching product or attribute, nothing is shown and no analytics event is
            // sent.
            if (attribute != null) {
                this.ratingName = attribute.name

                binding.textRatingName.text = attribute.name
                binding.textRatingDescription.text = attribute.explanation

                analytics.ratingDescription(this.ratingName, productName)
            }
        }
    }

    override fun needMenu(): Boolean {
        return false
    }
}
