/*
 * Hosts a buying guide web view fragment below a titled toolbar and passes the launching intent's
 * extras to it as the fragment's arguments.
 */
package org.fenlador.ratings.activities

import android.os.Bundle

import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.databinding.ActivityBuyingGuideBinding
import org.fenlador.ratings.fragments.BuyingGuideWebViewFragment

class BuyingGuideActivity : BaseActivity() {

    private lateinit var binding: ActivityBuyingGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBuyingGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarTitle.text = getString(R.string.title_buying_guide)

        // After recreation the fragment manager restores the fragment it already holds, so adding
        // it again here would stack a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = BuyingGuideWebViewFragment()
            fragment.arguments = intent.extras
            transaction.add(R.id.fragment_container, fragment)
            transaction.commit()
        }
    }

}
