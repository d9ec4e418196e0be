/*
 * Shows the user's recalls in a RecyclerView and keeps that view in step with LiveData from
 * RecallTrackerViewModel. setupUI wires the toolbar, buttons and list divider, then starts the
 * first load. observeRecallTrackerViewModel subscribes to network, sign-in, recall-list and
 * deletion-result updates. Edit and done switch the adapter's mode and copy it into the view
 * model, so a rebuilt adapter keeps it. Deletions go from the adapter through removeRecall to the
 * view model, and a successful result reloads the list.
 */
package org.fenlador.ratings.fragments.cars.recall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.cars.RecallAdapter
import org.fenlador.ratings.databinding.FragmentMainRecallTrackerBinding
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.utils.applySystemWindows
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.getColor
import org.fenlador.ratings.utils.nonNullObserve
import org.fenlador.ratings.viewmodels.RecallTrackerViewModel
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.KoinComponent

class RecallTrackerFragment : Fragment(), KoinComponent, RemoveRecallListener {
    /**
     * Nulled in onDestroyView; every use goes through safe calls, so a callback that arrives after
     * the view is gone does nothing.
     */
    var binding: FragmentMainRecallTrackerBinding? = null
    private var adapter: RecallAdapter? = null
    private val recallTrackerViewModel: RecallTrackerViewModel by lazy { getViewModel() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMainRecallTrackerBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        observeRecallTrackerViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    private fun setupUI() {
        binding?.toolbarTitle?.text = getString(R.string.main_recall_tracker_actionbar_title)
        binding?.toolbar?.navigationIcon = context?.let { AppCompatResources.getDrawable(it, R.drawable.ic_menu_white_24px) }
        binding?.toolbar?.setNavigationOnClickListener {
            recallTrackerViewModel.onMenuClicked()
        }
        binding?.recallsRecyclerView?.layoutManager = LinearLayoutManager(activity)
        // 1 is the vertical orientation constant, matching the vertical LinearLayoutManager.
        val dividerItemDecoration = DividerItemDecoration(binding?.recallsRecyclerView?.context, 1)
        binding?.recallsRecyclerView?.addItemDecoration(dividerItemDecoration)
        activity?.let {
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(it, R.drawable.divider_drawable)!!)
        }
        binding?.editButton?.setOnClickListener {
            edit()
        }
        binding?.doneButton?.setOnClickListener {
            done()
        }
        binding?.signInButton?.setOnClickListener {
            recallTrackerViewModel.signInButtonIsClicked()
        }

        // Shows the progress bar and requests the list; the bar is hidden again when recalls
        // emits.
        getRecalls()

        view?.applySystemWindows()
        binding?.addACarButton?.setOnClickListener {
            recallTrackerViewModel.addRecallClicked()
        }
    }

    private fun observeRecallTrackerViewModel() {
        recallTrackerViewModel.apply {
            isNetworkConnected().nonNullObserve(viewLifecycleOwner) {
                setupErrorMessage()
            }
            signedInState.nonNullObserve(viewLifecycleOwner) {
                showSignInRelatedLayout(it)
            }
            // Asks for the current sign-in state and starts network watching; the observers above
            // react to the values these calls produce.
            requestUserSignedState()
            startNetworkStateObserving()

            recalls.nonNullObserve(viewLifecycleOwner) { recalls ->
                LogHelper.d("recalls", recalls.toString())
                // Builds a new adapter for every emitted list, taking the editable flag from the
                // view model so a reload during edit mode stays editable; an unset flag means not
                // editable.
                adapter = RecallAdapter(recalls, this@RecallTrackerFragment, editableState.value ?: false)
                binding?.recallsRecyclerView?.adapter = adapter
                binding?.overallProgressBar?.doGone()
            }
            recallDeletionResult.nonNullObserve(viewLifecycleOwner) { deletionResult ->
                if (deletionResult) {
                    getRecalls()
                } else {
                    // Compared to false so an unknown (null) network state falls through to the
                    // generic deletion error.
                    val errorResId = if (isNetworkConnected().value == false) {
                        R.string.main_recall_tracker_go_online_to_save
                    } else {
                        R.string.main_recall_tracker_deletion_error
                    }
                    Toast.makeText(context, errorResId, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun edit() {
        binding?.editButton?.doGone()
        binding?.doneButton?.doVisible()
        // In edit mode the add button is greyed out and disabled (line below), and done restores
        // it.
        binding?.addACarButton?.setTextColor(getColor(context, R.color.cr_grey99))
        binding?.plus?.setBackgroundResource(R.drawable.shape_circle_grey99)
        adapter?.edit()
        recallTrackerViewModel.changeEditableState(true)
        binding?.addACarButton?.isEnabled = false
    }

    private fun done() {
        binding?.editButton?.doVisible()
        binding?.doneButton?.doGone()
        adapter?.done()
        binding?.plus?.setBackgroundResource(R.drawable.shape_circle_green)
        binding?.addACarButton?.setTextColor(getColor(context, android.R.color.black))
        recallTrackerViewModel.changeEditableState(false)
        binding?.addACarButton?.isEnabled = true
    }

    private fun showSignInRelatedLayout(signedIn: Boolean) {
        if (signedIn) {
            binding?.signedInGroup?.doVisible()
            binding?.signedOutGroup?.doGone()
        } else {
            binding?.signedInGroup?.doGone()
            binding?.signedOutGroup?.doVisible()
        }
        setupErrorMessage()
    }

    private fun setupErrorMessage() {
        // Visibility, title and text are all derived from the view model's current sign-in and
        // network values, so this runs whenever either changes.
        binding?.errorMessageView?.apply {
            visibility = getErrorMessageVisibility()
            setAlertTitle(getErrorMessageTitle())
            setAlertMessage(getErrorMessageText())
        }
        binding?.shadowImageView?.visibility = getErrorMessageVisibility()
    }

    /**
     * Signed-out is checked first: a user who is signed out and offline gets the members-only
     * title, while the text from getErrorMessageText still asks them to go online.
     */
    private fun getErrorMessageTitle(): String = when {
        recallTrackerViewModel.signedInState.value == false -> {
            getString(R.string.main_recall_tracker_only_for_members)
        }
        recallTrackerViewModel.isNetworkConnected().value == false -> {
            getString(R.string.main_recall_tracker_alert_title_recall_data_unavailable_offline)
        }
        else -> {
            ""
        }
    }

    private fun getErrorMessageText(): String = if (recallTrackerViewModel.isNetworkConnected().value == false) {
        getString(R.string.main_recall_tracker_go_online_to_view_recalls)
    } else {
        ""
    }

    /**
     * Null values count as neither signed out nor offline, so the banner stays hidden until each
     * state is known.
     */
    private fun getErrorMessageVisibility(): Int = if (recallTrackerViewModel.signedInState.value == false || recallTrackerViewModel.isNetworkConnected().value == false) {
        View.VISIBLE
    } else {
        View.GONE
    }

    private fun getRecalls() {
        binding?.overallProgressBar?.doVisible()
        recallTrackerViewModel.getListOfRecalls()
    }

    /**
     * Called by the adapter, which gets this fragment as its listener; the outcome comes back
     * through recallDeletionResult.
     */
    override fun removeRecall(modelYearId: Long) {
        recallTrackerViewModel.removeRecall(modelYearId)
    }
}
