/*
 * Shows the splash layout and drives app startup through AppStartupViewModel. On each start the
 * view model is asked whether a new-version message is needed. The observers set up in
 * onViewCreated react to its results: an error shows a reusable error dialog, and an app message
 * builds and shows a new-version dialog. The new-version dialog's show and dismiss listeners
 * report its state back to the view model, and a false state makes the fragment call initApp. Both
 * dialogs are dismissed in onStop, and because the fragment is then not resumed, that dismissal
 * reports no state change.
 */
package org.fenlador.ratings.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.fenlador.ratings.R
import org.fenlador.ratings.databinding.FragmentSplashBinding
import org.fenlador.ratings.fragments.core.BaseFragment
import org.fenlador.ratings.ui.TooltipDialog
import org.fenlador.ratings.utils.nonNullObserve
import org.fenlador.ratings.viewmodels.AppStartupViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class SplashFragment : BaseFragment() {

    private var binding: FragmentSplashBinding? = null
    private val appStartupViewModel: AppStartupViewModel by viewModel()
    private var newVersionTooltipDialog: TooltipDialog? = null
    /**
     * This is built on first use and reused after that. If the context is null at that moment, it
     * throws. onStop reads it, so it is built by the first stop even if no error occurred.
     */
    private val errorTooltipDialog by lazy {
        context?.let {
            TooltipDialog.Builder(it)
                .prepareMessageTooltip()
                .setCancelable(true)
                .setButtonsGravity(Gravity.END)
                .showConfirmButton(true, it.getString(R.string.ok_button_text), null)
                .setTitle(R.string.error)
                .setMessage(R.string.message_failed_app_start)
                .build()
        } ?: throw IllegalArgumentException("Context is null!")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // The observers were registered in onViewCreated, which runs before onStart, so they
        // receive whatever this call produces.
        appStartupViewModel.showNewVersionIfNeeded()
    }

    override fun onStop() {
        super.onStop()
        if (errorTooltipDialog.isShowing) errorTooltipDialog.dismiss()
        // onPause has already run, so isResumed is false and the dismiss listener does not report
        // false, which means initApp is not triggered from here.
        newVersionTooltipDialog?.run {
            if (isShowing) dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    private fun showNewVersionTooltip(
        title: String,
        message: String,
        cancelable: Boolean,
        buttonText: String,
        showNegativeBtn: Boolean,
        actionButtonTitle: String
    ) {
        // Without a context, the dialog stays null and nothing is shown.
        newVersionTooltipDialog = context?.let {
            TooltipDialog.Builder(it)
                .prepareAlertTooltip()
                .setTitle(title)
                .setMessage(message)
                .setButtonsGravity(Gravity.END)
                .setCancelable(
                    cancelable,
                    cancelListener = { dialog ->
                        appStartupViewModel.onCanceledUpdateClicked()
                        dialog.dismiss()
                    }
                )
                .showConfirmButton(true, buttonText, listener = { dialog, _ ->
                    appStartupViewModel.onCanceledUpdateClicked()
                    dialog.dismiss()
                })
                .setOnDismissListener {
                    // The show listener, and the dismiss listener while the fragment is resumed,
                    // report the dialog state to the view model.
                    // That state feeds newVersionDialogShown; its false triggers initApp.
                    if (isResumed) appStartupViewModel.onNewVersionDialogStateChanged(false)
                }
                .setOnShowListener {
                    appStartupViewModel.onNewVersionDialogStateChanged(true)
                }
                .run {
                    // The action button appears only when showNegativeBtn is true. For example, if
                    // needActionButton is true and actionButtonUrl is blank, the dialog is not
                    // cancelable and shows only the confirm button.
                    if (showNegativeBtn) {
                        showNegativeButton(true, actionButtonTitle) { dialog, _ ->
                            appStartupViewModel.onUpdateClicked()
                            dialog.dismiss()
                        }
                    } else {
                        this
                    }
                }
                .build()
        }

        // Showing fires the show listener, which reports true to the view model.
        newVersionTooltipDialog?.show()
    }

    private fun observeData() {
        appStartupViewModel.run {
            // Every non-null error shows the same lazily built dialog instance.
            error.nonNullObserve(viewLifecycleOwner) {
                errorTooltipDialog.show()
            }

            // Cancelable is the inverse of needActionButton, so a message that requires action
            // cannot be cancelled and can only be closed through its buttons.
            appMessage.nonNullObserve(viewLifecycleOwner) { appMessage ->
                showNewVersionTooltip(
                    appMessage.title,
                    appMessage.message,
                    !appMessage.needActionButton,
                    appMessage.okButtonText,
                    appMessage.needActionButton && appMessage.actionButtonUrl.isNotBlank(),
                    appMessage.actionButtonTitle
                )
            }

            // initApp runs once no dialog is (or is no longer) shown, so an open dialog stays.
            newVersionDialogShown.nonNullObserve(viewLifecycleOwner) { shown ->
                if (!shown) appStartupViewModel.initApp()
            }
        }
    }

    /**
     * Only the binding is released here; the dialogs are not cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
