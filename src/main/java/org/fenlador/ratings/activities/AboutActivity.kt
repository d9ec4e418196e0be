package org.fenlador.ratings.activities

import android.os.Bundle
import org.fenlador.ratings.BuildConfig
import org.fenlador.ratings.R
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.background.AppJobManager
import org.fenlador.ratings.databinding.ActivityAboutBinding
import org.fenlador.ratings.models.realm.core.ConfigBackgroundUpdatesScheduleSettings
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.TooltipDialog
import org.fenlador.ratings.utils.adjustClickableEffect
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.setNullOnClickListener
import org.koin.android.ext.android.inject
import java.util.Calendar

class AboutActivity : BaseActivity() {

    companion object {

        private const val PRIVACY_CHOICES_CR_URL = "https://www.ratings-publisher.example/your-privacy-choices/"
    }

    /**
     * Assigned in onCreate. Later lifecycle methods assume it is already set.
     */
    private lateinit var binding: ActivityAboutBinding

    private val appJobManager: AppJobManager by inject()

    /**
     * Built lazily on the first tap of the analytics info icon, so the dialog is never created if
     * the icon is never tapped.
     */
    private val analyticsTooltip: TooltipDialog? by lazy {
        TooltipDialog.Builder(this)
            .prepareAlertTooltip()
            .setTitle(R.string.tooltip_title_analytics)
            .setMessage(R.string.tooltip_message_analytics)
            .showConfirmButton(true, "OK, got it!", true)
            .enableCloseButton(false)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityAboutBinding.inflate(layoutInflater).also {
            binding = it

            setContentView(it.root)

            // The resource string is filled with the installed version name and the current
            // calendar year.
            it.textCopyright.text = getString(
                R.string.copyright_scheme,
                packageManager.getPackageInfo(packageName, 0).versionName,
                Calendar.getInstance().get(Calendar.YEAR),
            )
        }
    }

    private fun openPrivacyChoices() {
        // Unlike the other links, this URL is a fixed constant rather than a value from remote
        // configuration.
        showPage(
            getString(R.string.title_your_privacy_choices),
            PRIVACY_CHOICES_CR_URL
        )
    }

    private fun showPage(title: String, url: String) {
        // Inside apply, this refers to the Bundle, so SimpleWeb receives the bundle filled in
        // below.
        Bundle().apply {
            putString("web_title", title)
            putString("web_url", url)
            // Redirects to these resource-listed links are passed along to be blocked in the web
            // screen.
            putStringArray("links_to_block_their_redirect", resources.getStringArray(R.array.block_redirect_links))
            // Passes the string resource id, not the resolved text.
            putInt("javascript_for_after_load", R.string.about_js)
            appRouter.navigateTo(Screen.Common.SimpleWeb(this))
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs each time the screen returns to the foreground, not only on first creation.
        analytics.about()
    }

    override fun onStart() {
        super.onStart()

        binding.apply {
            textAboutCrTitle.setOnClickListener {
                // The link is read from remote configuration at click time, so it reflects
                // whatever configuration is current then.
                this@AboutActivity.showPage(
                    getString(R.string.title_about_us),
                    firebaseHelper.configuration().aboutCrLink
                )

                analytics.aboutCR()
            }

            textPrivacyPolicyTitle.setOnClickListener {
                this@AboutActivity.showPage(
                    getString(R.string.title_privacy_policy),
                    firebaseHelper.configuration().privacyPolicyLink
                )

                analytics.privacyPolicy()
            }

            textYourPrivacyChoicesTitle.setOnClickListener {
                openPrivacyChoices()
            }

            textEulaTitle.setOnClickListener {
                this@AboutActivity.showPage(
                    getString(R.string.title_eula),
                    firebaseHelper.configuration().userAgreementLink
                )

                analytics.userAgreement()
            }

            imageInfoAnalytics.setOnClickListener {
                analyticsTooltip?.show()
            }

            // Restores the stored opt-out state, then writes every later toggle straight back to
            // preferences.
            switchDisableAnalytics.isChecked = sharedPreferencesHelper.getAnalyticsDisabledState()
            switchDisableAnalytics.setOnCheckedChangeListener { _, isChecked ->
                sharedPreferencesHelper.setAnalyticsDisabled(isChecked)
            }

            configureLogsLink()
        }
    }

    // Jobs log and manual rescheduling are only offered in debug builds
    private fun configureLogsLink() {
        // The debug branch shows and wires the log and reschedule controls. The release branch
        // hides them and drops their listeners.
        binding.also { each ->
            if (BuildConfig.DEBUG) {
                each.textLogsTitle.apply {
                    doVisible()
                    adjustClickableEffect()
                    setOnClickListener {
                        appRouter.navigateTo(Screen.Common.JobsLog())
                    }
                }

                each.frameDivider4.doVisible()

                each.textButtonReScheduleJob.apply {
                    doVisible()
                    adjustClickableEffect()
                    setOnClickListener {
                        // Falls back to 15 minutes when the input is missing or below that minimum
                        val minutesFromNow = each.editMinutesFromNow.text
                            .toString()
                            .toLongOrNull()
                            ?.let { if (it < 15L) null else it }
                            ?: 15L

                        appJobManager.reScheduleJobs(
                            ConfigBackgroundUpdatesScheduleSettings(minutesFromNow, 1L)
                        )
                    }
                }

                each.textMinutesFromNow.doVisible()
                each.editMinutesFromNow.doVisible()
            } else {
                each.textLogsTitle.apply {
                    doGone()
                    setNullOnClickListener()
                }

                each.frameDivider4.doGone()

                each.textButtonReScheduleJob.apply {
                    doGone()
                    setNullOnClickListener()
                }

                each.textMinutesFromNow.doGone()
                each.editMinutesFromNow.doGone()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // These clears undo the listeners that onStart attaches again on the next start.
        binding.apply {
            textAboutCrTitle.setNullOnClickListener()
            textPrivacyPolicyTitle.setNullOnClickListener()
            textEulaTitle.setNullOnClickListener()
            textLogsTitle.setNullOnClickListener()
            imageInfoAnalytics.setNullOnClickListener()
        }
    }
}
