/*
 * Supplies default behaviour that navigators share on a given activity. It opens external targets
 * (custom tabs, the phone dialer, plain ACTION_VIEW links and the CR_WEB_SITE page) and shows
 * alert dialogs, info dialogs and snackbars. Launch failures are caught and turned into alert
 * dialogs through showAlertMessage. The dialog methods post their work to the main thread.
 */
package org.fenlador.ratings.navigation

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

import com.google.android.material.snackbar.Snackbar

import io.reactivex.android.schedulers.AndroidSchedulers

import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.navigation.Screen.Common.ExternalLinkScreen
import org.fenlador.ratings.ui.TooltipDialog

interface CommonNavigator {

    companion object {
        private const val CR_WEB_SITE = "https://www.fenlador.org"
    }

    /**
     * Used by the ChromeTabs and FenlaDorDotOrg branches, so both open tabs with the same slide
     * and fade animations and no page title.
     */
    fun buildCustomTabsIntent(activity: AppCompatActivity): CustomTabsIntent =
            with(CustomTabsIntent.Builder()) {
                setExitAnimations(activity, R.anim.part_fade_in, R.anim.bottom_slide_out)
                setStartAnimations(activity, R.anim.bottom_slide_in, R.anim.part_fade_out)
                setInstantAppsEnabled(true)
                setShowTitle(false)
                build()
            }

    /**
     * Returns true for each of the four handled variants even when the launch failed, because that
     * failure is already reported by an alert. Returns false for null or any other variant, so the
     * caller can route it elsewhere.
     */
    fun handleShowingExternalScreen(screen: ExternalLinkScreen?, activity: AppCompatActivity): Boolean {
        var success = true
        when (screen) {
            is ExternalLinkScreen.ChromeTabs -> {
                try {
                    val custom = buildCustomTabsIntent(activity)
                    // A null uri is turned into ActivityNotFoundException so that it reaches the
                    // same error alert as a missing browser; the ActionView branch below does the
                    // same.
                    custom.launchUrl(activity, screen.uri ?: throw ActivityNotFoundException("Unknown  url"))
                } catch (e: ActivityNotFoundException) {
                    showAlertMessage(activity, R.string.error, R.string.cannot_open_browser_error)
                }
            }

            is ExternalLinkScreen.CRHelpCall -> {
                // remote config number first, bundled number as fallback
                val supportTelephoneNumber = (activity as? BaseActivity)?.firebaseHelper?.configuration()?.supportTelephoneNumber
                        ?: activity.getString(R.string.link_support_phone_number)
                // The tel: URI with ACTION_VIEW hands the number to a dialer app rather than
                // placing the call.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:$supportTelephoneNumber"))
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    showAlertMessage(activity, R.string.error, R.string.cannot_open_telephone)
                }
            }

            is ExternalLinkScreen.ActionView -> {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, screen.uri
                            ?: throw ActivityNotFoundException()))
                } catch (e: ActivityNotFoundException) {
                    showAlertMessage(activity, R.string.error, R.string.cannot_open_link)
                }
            }

            is ExternalLinkScreen.FenlaDorDotOrg -> {
                try {
                    buildCustomTabsIntent(activity).launchUrl(activity, Uri.parse(CR_WEB_SITE))
                } catch (e: ActivityNotFoundException) {
                    showAlertMessage(activity, R.string.error, R.string.cannot_open_browser_error)
                }
            }

            else -> {
                success = false
            }
        }
        return success
    }

    fun showAlertMessage(activity: AppCompatActivity, titleId: Int = 0, messageId: Int = 0, confirmButtonLabelId: Int = 0, onOkClickListener: DialogInterface.OnClickListener? = null) {
        // Nothing is shown when both ids are 0; a title alone, a message alone or both are enough.
        if ((titleId != 0) || (messageId != 0)) {
            // Posted to the main thread, so callers on any thread can use this method; the dialog
            // is built and shown there.
            AndroidSchedulers.mainThread().scheduleDirect {
                // A title selects the non-cancelable alert tooltip; without a title, the
                // cancelable message tooltip is used. A button label of 0 falls back to
                // ok_button_text, and a 0 id sets the title or message to null.
                val dialog = with(TooltipDialog.Builder(activity)) {
                    (if (titleId != 0) prepareAlertTooltip().setCancelable(false)
                    else prepareMessageTooltip().setCancelable(true))
                            .setButtonsGravity(Gravity.RIGHT)
                            .showConfirmButton(true, activity.getString(if (confirmButtonLabelId != 0) confirmButtonLabelId else R.string.ok_button_text), listener = onOkClickListener)
                            .apply { if (titleId != 0) setTitle(titleId) else setTitle(null) }
                            .apply { if (messageId != 0) setMessage(messageId) else setMessage(null) }
                            .build()
                }
                // build() can return null, in which case nothing is shown.
                dialog?.show()
            }
        }
    }

    fun showInfoMessage(activity: AppCompatActivity, titleId: Int = 0, messageId: Int = 0, confirmButtonLabelId: Int = 0) {
        if ((titleId != 0) || (messageId != 0)) {
            AndroidSchedulers.mainThread().scheduleDirect {
                val dialog = with(TooltipDialog.Builder(activity)) {
                    // Always the cancelable info tooltip, with or without a title, and it takes no
                    // click listener.
                    prepareInfoMessageTooltip()
                            .setCancelable(true)
                            .showConfirmButton(true, activity.getString(if (confirmButtonLabelId == 0) R.string.ok_button_text else confirmButtonLabelId), true)
                            .apply { if (titleId != 0) setTitle(titleId) else setTitle(null) }
                            .apply { if (messageId != 0) setMessage(messageId) else setMessage(null) }
                            .build()
                }
                dialog?.show()
            }
        }
    }

    fun showSystemMessage(activity: AppCompatActivity, message: String?) {
        // Null or blank messages are skipped; past this check, message is non-null, which the !!
        // calls rely on.
        if (message.isNullOrBlank().not()) {
            // Anchors the snackbar to the toolbar, or to image_logo when there is no toolbar; when
            // neither view exists, nothing is shown.
            activity.findViewById<View>(R.id.toolbar)
                    ?.let { toolbar -> Snackbar.make(toolbar, message!!, Snackbar.LENGTH_SHORT).show() }
                    ?: activity.findViewById<View>(R.id.image_logo)?.let { logo -> Snackbar.make(logo, message!!, Snackbar.LENGTH_SHORT).show() }
        }
    }
}
