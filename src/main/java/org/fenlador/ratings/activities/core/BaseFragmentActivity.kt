package org.fenlador.ratings.activities.core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.fenlador.ratings.R
import org.fenlador.ratings.databinding.LayoutContainerBinding
import org.fenlador.ratings.fragments.core.BaseFragment

/**
 * Base class for fragment activity. Should be used when current screen has only one activity
 * and placed fragment.
 */
abstract class BaseFragmentActivity : AppCompatActivity() {

    protected lateinit var binding: LayoutContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onBackPressed() {
        // Default back handling runs only when the container holds no fragment.
        currentFragment?.onBackPressed() ?: super.onBackPressed()
    }

    private val currentFragment: BaseFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as BaseFragment?
}
