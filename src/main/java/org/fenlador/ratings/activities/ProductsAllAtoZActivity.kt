/*
 * Screen listing all products from A to Z. It inflates its layout, sets the toolbar title from
 * resources, and logs an analytics event on every resume.
 */
package org.fenlador.ratings.activities

import android.os.Bundle
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.databinding.ActivityAllAToZBinding

class ProductsAllAtoZActivity : BaseActivity() {

    private lateinit var binding: ActivityAllAToZBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllAToZBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarTitle.text = getString(R.string.title_activity_all_a_to_z)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume rather than once in onCreate, so returning to this screen counts
        // again.
        analytics.aToZList()
    }

}
