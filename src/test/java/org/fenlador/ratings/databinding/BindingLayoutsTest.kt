/*
 * Robolectric test that finds every generated binding class in the compiled classes folder and
 * inflates each one, by reflection, into a new FrameLayout inside a real activity. It gathers one
 * line of text for each binding that fails, so that a single assertion can report all of them
 * together.
 */
package org.fenlador.ratings.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    /** Every binding class inflates its own layout and finds each view it binds. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        // The path is relative to the working directory, and `list()` returns null when the folder
        // does not exist, so `!!` then fails the test before any binding is checked.
        val dir = File("target/classes/org/fenlador/ratings/databinding")
        val failures = dir.list()!!.filter { it.endsWith("Binding.class") }.sorted().mapNotNull { file ->
            val binding = Class.forName("org.fenlador.ratings.databinding." + file.removeSuffix(".class"))
            val parent = FrameLayout(activity)
            // Layouts that declare the same <fragment> id each get it anew, as in their own hosts
            activity.supportFragmentManager.run { fragments.forEach { beginTransaction().remove(it).commitNow() } }
            try {
                // A two-argument `inflate` is used when present, because such layouts need their
                // parent. Otherwise the three-argument form is called with attachToRoot false.
                val attaching = binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 2 }
                if (attaching != null) attaching.invoke(null, inflater, parent)
                else binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
                        Boolean::class.javaPrimitiveType).invoke(null, inflater, parent, false)
                // A null result marks success, and `mapNotNull` drops it, so only failures remain.
                null
            } catch (e: InvocationTargetException) {
                "${binding.simpleName}: ${generateSequence(e.targetException) { it.cause }.last()}"
            }
        }
        // Comparing against the empty string makes a failing assertion print every broken binding,
        // one per line, each with the innermost cause of its exception.
        assertEquals("", failures.joinToString("\n"))
    }
}
