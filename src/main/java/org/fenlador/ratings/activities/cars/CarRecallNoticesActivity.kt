/*
 * Hosts CarRecallNoticeListFragment in the frame container under the recall notices toolbar title,
 * and hands the fragment the activity's intent extras as its arguments.
 */
package org.fenlador.ratings.activities.cars

import android.os.Bundle
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.databinding.ActivityCarRecallNoticesBinding
import org.fenlador.ratings.fragments.cars.CarRecallNoticeListFragment

/**
 * An activity containing the list of car recall notices
 */
class CarRecallNoticesActivity : BaseActivity() {


    private lateinit var binding: ActivityCarRecallNoticesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCarRecallNoticesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarTitle.text = getString(R.string.title_activity_recall_notices)

        // Runs on every onCreate, including recreation with saved state, so a new fragment always
        // replaces any restored one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_fragment_container, CarRecallNoticeListFragment().apply {
                // When the intent has no extras, the fragment's arguments are null.
                arguments = intent.extras
            })
            .commit()
    }
}
