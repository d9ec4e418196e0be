/*
 * Base fragment whose back-press hook does nothing unless a subclass overrides it.
 */
package org.fenlador.ratings.fragments.core

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    open fun onBackPressed() {
        // Do nothing
    }
}
