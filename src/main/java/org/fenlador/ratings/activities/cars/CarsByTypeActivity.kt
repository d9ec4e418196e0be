/*
 * Shows the cars of one type, titled with the name passed in the KEY_TYPE_NAME extra, or a generic
 * title when the extra is missing, and reports the selected type to analytics on every resume.
 */
package org.fenlador.ratings.activities.cars

import android.os.Bundle
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.databinding.ActivityCarsByCarTypeBinding

class CarsByTypeActivity : BaseActivity() {

    private lateinit var binding: ActivityCarsByCarTypeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCarsByCarTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarTitle.text =
            intent.extras?.getString(KEY_TYPE_NAME) ?: getString(R.string.title_activity_models_by_make)
    }

    override fun onResume() {
        super.onResume()
        // When the extra is missing, the literal text "null" is sent as the type name.
        analytics.carTypeSelected(intent.extras?.getString(KEY_TYPE_NAME) ?: "null")
    }

    companion object {
        /**
         * The intent extra that callers put the type name under.
         */
        const val KEY_TYPE_NAME = "selected_type_name"
    }
}
