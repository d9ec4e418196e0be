/*
 * Runs the sign-in screen: typed credentials flow into SignInViewModel, and its LiveData drives
 * what the screen shows. Text watchers send each edit of the username and password fields to the
 * view model. The button and the password field's keyboard action both submit the trimmed fields.
 * Observers tied to the view lifecycle enable the button, show or hide the progress dialog, show
 * error or expired-membership dialogs, and send the sign-in result back to the view model as
 * success or failure. The binding and the dialogs live only between onCreateView and
 * onDestroyView.
 */
package org.fenlador.ratings.fragments

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.fenlador.ratings.R
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.auth.CRLoginException
import org.fenlador.ratings.databinding.FragmentSignInBinding
import org.fenlador.ratings.fragments.core.BaseFragment
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.fenlador.ratings.ui.MenuController
import org.fenlador.ratings.ui.TooltipDialog
import org.fenlador.ratings.utils.hideSoftKeyboard
import org.fenlador.ratings.utils.nonNullObserve
import org.fenlador.ratings.utils.setupMenuIcon
import org.fenlador.ratings.utils.TypefacesUtils
import org.fenlador.ratings.viewmodels.MainFlowNavigationViewModel
import org.fenlador.ratings.viewmodels.SignInViewModel
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class SignInFragment : BaseFragment() {

    companion object {
        /**
         * Argument key; when the arguments hold true under it, the expired-membership alert opens
         * as soon as the support number is observed.
         */
        const val ARG_SHOW_ALERT_SUBSCRIPTION_ELAPSED = "alert_subscription_elapsed"
    }

    private val mainFlowNavigationViewModel by sharedViewModel<MainFlowNavigationViewModel>()
    private val signInViewModel by viewModel<SignInViewModel>()

    private val menuController by inject<MenuController>()

    /**
     * Set in onCreateView and cleared in onDestroyView, so listeners and observers reach views
     * through safe calls.
     */
    var binding: FragmentSignInBinding? = null
    private val analytics by inject<Analytics>()

    /**
     * Built lazily on first use, when a context is certain to exist; requireContext throws if the
     * fragment is detached. The same instance is reused for every show and dismiss.
     */
    private val progressDialog by lazy {
        TooltipDialog.Builder(requireContext())
                .prepareProgressTooltip()
                .setMessage(R.string.cr_sign_in_progress)
                .build()
    }

    private val errorDialog by lazy {
        TooltipDialog.Builder(requireContext())
                .prepareMessageTooltip()
                .enableCloseButton(false)
                .showConfirmButton(true, getString(R.string.cr_sign_in_try_again)) { dialog, which -> }
                .showNegativeButton(true, getString(R.string.cr_sign_in_call_us)) { dialog, which -> signInViewModel.onCRHelpCallClicked() }
                .setButtonsGravity(Gravity.END)
                .setCancelable(true)
                .setTitle(null)
                .build()
    }

    private val expiredMembershipMessage by lazy {
        TooltipDialog.Builder(requireContext())
                .prepareMessageTooltip()
                .enableCloseButton(false)
                .showConfirmButton(true, getString(R.string.ok_button_text)) { dialog, which -> }
                .showNegativeButton(true, getString(R.string.call_us)) { dialog, which -> signInViewModel.onCRHelpCallClicked() }
                .setButtonsGravity(Gravity.END)
                .setCancelable(true)
                .setTitle(null)
                .setMessage(String.format(getString(R.string.alert_message_subscribtion_lapsed), signInViewModel.supportTelephoneNumber.value))
                .build()
    }

    private val isElapsedSubscription by lazy {
        // Missing arguments or a missing key both give false.
        arguments?.getBoolean(ARG_SHOW_ALERT_SUBSCRIPTION_ELAPSED, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSignInBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        initSubscriberNotificationText()
        initBecomeAMemberText()
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reading these lazy properties builds any dialog not yet created, which needs the context
        // still attached at this point.
        progressDialog?.dismissIfShown()
        errorDialog?.dismissIfShown()
        expiredMembershipMessage?.dismissIfShown()
        // Dropping the binding releases the view tree; callbacks that arrive later find null and
        // do nothing.
        binding = null
    }

    /**
     * The sign-in view model is told first, then the shared navigation view model returns to home.
     */
    override fun onBackPressed() {
        signInViewModel.onBackPressed()
        mainFlowNavigationViewModel.onBackToHomeNavigated()
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it stops at onDestroyView and is registered
     * again on the next onViewCreated.
     */
    private fun observeData() {
        // The expired-membership dialog is shown only once the support number arrives, because its
        // message is formatted from that number, which is set again just before each show. This
        // observer runs again whenever the view is recreated, so the alert can reappear.
        signInViewModel.supportTelephoneNumber.nonNullObserve(viewLifecycleOwner) {
            initSupportPhone(it)
            if (isElapsedSubscription) {
                expiredMembershipMessage?.setMessage(String.format(getString(R.string.alert_message_subscribtion_lapsed), it))
                expiredMembershipMessage?.show()
            }
        }

        signInViewModel.canSubmit.nonNullObserve(viewLifecycleOwner) {
            // Only the button follows canSubmit; the keyboard action on the password field submits
            // whatever this flag says.
            binding?.textSignInButton?.isEnabled = it
        }

        signInViewModel.isLoading.nonNullObserve(viewLifecycleOwner) {
            if (it) {
                progressDialog?.show()
            } else {
                progressDialog?.dismiss()
            }
        }

        signInViewModel.error.nonNullObserve(viewLifecycleOwner) { error ->
            showError(error)
        }

        // Requested after the support-number observer is attached, so the result updates the help
        // text and, if needed, the alert.
        signInViewModel.getSupportTelephone()

        // A result with an exception goes to failedSignIn. Otherwise successSignIn runs and the
        // login is reported to analytics.
        signInViewModel.isSignedIn.nonNullObserve(viewLifecycleOwner) {
            LogHelper.d("user", "success")
            it.exception?.let {
                LogHelper.d("user", "error")
                signInViewModel.failedSignIn(it)
            } ?: run {
                signInViewModel.successSignIn()
                // With no user object the report becomes loginSuccess("null", "null").
                analytics.loginSuccess(it.user?.eid ?: "null", it.user?.accessLevel ?: "null")
            }
        }
    }

    private fun showError(error: CRLoginException) {
        // An expired subscription always opens the membership dialog and ignores errorText. Every
        // other code goes to the generic error dialog.
        if (error.errorCode == CRLoginException.VERIFY_FAILURE_EXPIRED_SUBSCRIPTION) {
            expiredMembershipMessage?.setMessage(String.format(getString(R.string.alert_message_subscribtion_lapsed), signInViewModel.supportTelephoneNumber.value))
            expiredMembershipMessage?.show()
        } else {
            errorDialog?.setMessage(getErrorMessage(error))
            errorDialog?.show()
        }
    }

    private fun getErrorMessage(error: CRLoginException): String {
        // Server-supplied errorText wins; only when it is null does the code choose a string. For
        // example, a null errorText with VERIFY_NETWORK_ERROR gives the network_error string, and
        // an unlisted code gives unknown_error.
        return error.errorText ?: when (error.errorCode) {
            CRLoginException.VERIFY_FAILURE -> getString(R.string.invalid_credentials)
            CRLoginException.VERIFY_FAILURE_EXPIRED_SUBSCRIPTION -> String.format(getString(R.string.alert_message_subscribtion_lapsed), signInViewModel.supportTelephoneNumber.value)
            CRLoginException.VERIFY_FAILURE_NO_PRODUCT -> getString(R.string.invalid_credentials_no_products)

            CRLoginException.VERIFY_NETWORK_ERROR -> getString(R.string.network_error)

            CRLoginException.VERIFY_SERVER_ERROR -> getString(R.string.server_error)

            else -> getString(R.string.unknown_error)
        }
    }

    private fun initUI() {
        setupMenuIcon(context, binding?.toolbar)

        binding?.toolbar?.setNavigationOnClickListener { view ->
            menuController.open()
        }

        binding?.editUserName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Sends the whole current text on every change, with an empty string in place of
                // null.
                signInViewModel.onUserNameChanged(charSequence?.toString() ?: "")
            }
        })

        binding?.editPassword?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                signInViewModel.onPasswordChanged(charSequence?.toString() ?: "")
            }
        })

        binding?.editPassword?.setOnEditorActionListener { v, actionId, event ->
            activity?.let {
                it.hideSoftKeyboard()
            }
            // Both fields are trimmed, so leading or trailing spaces never reach the view model.
            signInViewModel.onSignInSubmitClicked(binding?.editUserName!!.text.toString().trim(), binding?.editPassword?.text.toString().trim())

            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return@setOnEditorActionListener false
        }

        binding?.textSignInButton?.setOnClickListener { view ->
            activity?.let {
                it.hideSoftKeyboard()
            }
            signInViewModel.onSignInSubmitClicked(binding?.editUserName!!.text.toString().trim(), binding?.editPassword?.text.toString().trim())
        }

        binding?.textNeedHelp?.setOnClickListener { view ->
            signInViewModel.onCRHelpCallClicked()
        }

        binding?.textForgotPasswordLink?.setOnClickListener { view ->
            val bundle = Bundle()
            // The forgot-password and forgot-username links both pass the help title under
            // "web_title". The username link also adds a list of links under
            // "links_to_block_their_redirect".
            bundle.putString("web_title", resources.getString(R.string.help_title))
            signInViewModel.onForgotPasswordClicked(bundle)
        }

        binding?.textForgotUsernameLink?.setOnClickListener { view ->
            val bundle = Bundle()
            bundle.putString("web_title", resources.getString(R.string.help_title))
            bundle.putStringArray("links_to_block_their_redirect", resources.getStringArray(R.array.block_redirect_links))
            signInViewModel.onForgotUserNameClicked(bundle)
        }
    }

    private fun initSubscriberNotificationText() {
        // The phrases "Digital" and "All Access" are found case-insensitively and set in the bold
        // typeface. A phrase that is not in the string gets no span. If "Digital" starts at index
        // 10, its span covers indices 10 to 17, end exclusive.
        val typeface = TypefacesUtils.getTypefaceBySelectorValue(getContext(), TypefacesUtils.TypefaceCode.AVERTA_BOLD)
        binding?.textOnlySubscriberNotification?.let {
            val text = getString(R.string.app_is_for_subscribers)

            val spannableStringText = SpannableString(text);
            val boldDigitalStartIndex = text.indexOf("Digital", 0, true)
            if (boldDigitalStartIndex >= 0) {
                spannableStringText.setSpan(CustomTypefaceSpan(typeface), boldDigitalStartIndex, boldDigitalStartIndex + "Digital".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            val boldAllAccessStartIndex = text.indexOf("All Access", 0, true)
            if (boldAllAccessStartIndex >= 0) {
                spannableStringText.setSpan(CustomTypefaceSpan(typeface), boldAllAccessStartIndex, boldAllAccessStartIndex + "All Access".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            it.text = spannableStringText
        }
    }

    private fun initBecomeAMemberText() {
        // The view model handles this tap.
        binding?.crOrgTextView?.setOnClickListener {
            signInViewModel.onBecomeAMemberClicked()
        }
    }

    private fun initSupportPhone(phoneNumber: String) {
        val typeface = TypefacesUtils.getTypefaceBySelectorValue(getContext(), TypefacesUtils.TypefaceCode.AVERTA_REGULAR)
        binding?.textNeedHelp?.let {
            // The number is put into the help string and then found again so that only the number
            // is styled. If it starts at index 20 and is 12 characters long, the typeface and
            // underline spans cover 20 to 32. If it is not found, the text stays plain.
            val text = String.format(getString(R.string.link_need_help_signin), phoneNumber)
            val spannableStringText = SpannableString(text);

            val startIndex = text.indexOf(phoneNumber, 0, true)
            if (startIndex >= 0) {
                spannableStringText.setSpan(CustomTypefaceSpan(typeface), startIndex, startIndex + phoneNumber.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringText.setSpan(UnderlineSpan(), startIndex, startIndex + phoneNumber.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            it.text = spannableStringText
        }
    }

}
