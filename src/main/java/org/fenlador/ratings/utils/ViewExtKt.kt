/*
 * Pads a view by the system window insets. applySystemWindows captures the view's padding at call
 * time and installs an insets listener. That listener adds the chosen inset sides on top of the
 * captured padding. It then requests insets, waiting for attachment if the view is not attached
 * yet. Because the base padding stays fixed, repeated inset passes replace the extra padding and
 * do not pile it up.
 */
@file:JvmName("ViewExtKt")

package org.fenlador.ratings.utils

import android.view.View
import android.view.WindowInsets

fun View.applySystemWindows(
    applyLeft: Boolean = true,
    applyTop: Boolean = true,
    applyRight: Boolean = true,
    applyBottom: Boolean = true
) {
    doOnApplyWindowInsets { view, insets, padding ->
        val left = if (applyLeft) insets.systemWindowInsetLeft else 0
        val top = if (applyTop) insets.systemWindowInsetTop else 0
        val right = if (applyRight) insets.systemWindowInsetRight else 0
        val bottom = if (applyBottom) insets.systemWindowInsetBottom else 0
        // Example: captured left padding 8 with a left inset of 24 gives 32; with applyLeft false
        // it stays 8.
        view.setPadding(
            padding.left + left, padding.top + top,
            padding.right + right, padding.bottom + bottom
        )
    }
}

private fun View.recordInitialPaddingForView(): InitialPadding {
    return InitialPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom)
}

fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself first, so the request fires only on the first
                // attachment.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }
            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

private fun View.doOnApplyWindowInsets(f: (View, WindowInsets, InitialPadding) -> Unit) {
    // Captured once, before the listener exists, so every later inset pass adds to this original
    // padding.
    val initialPadding = recordInitialPaddingForView()
    setOnApplyWindowInsetsListener {
            v, insets ->
        f.run {
            invoke(v, insets, initialPadding)
        }
        // Returns the insets unchanged, so this listener does not mark them as consumed.
        insets
    }
    requestApplyInsetsWhenAttached()
}
