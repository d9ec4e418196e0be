package org.fenlador.ratings.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import org.fenlador.ratings.navigation.AppRouter
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.rootScope

/**
 * Clickable span that passes the app router to [block] on click,
 * optionally underlining its text
 */
class CustomClickableSpan(
    private val underline: Boolean = false,
    val block: (appRouter: AppRouter) -> Unit
) : ClickableSpan(), KoinComponent {

    /**
     * Resolved from the Koin root scope when the span is constructed, so Koin must already be
     * started.
     */
    val appRouter: AppRouter = getKoin().rootScope.get()

    override fun onClick(widget: View) {
        block.invoke(appRouter)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // super applies the link color and underline first. This line then overrides the
        // underline.
        ds.isUnderlineText = underline
    }
}
