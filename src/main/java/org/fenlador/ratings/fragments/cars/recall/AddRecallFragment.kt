/*
 * Runs a three-step car picker of make, then model, then year, on top of AddRecallViewModel. Each
 * adapter's click listener closes its dropdown and passes the chosen item to the view model. The
 * fragment observes the view model's LiveData and uses it to fill the next adapter, enable the
 * next spinner, set the spinner text, gate the add button and show progress or errors. setupUI
 * puts every control in its empty, disabled state before the observers are attached. The make list
 * is then requested.
 */
package org.fenlador.ratings.fragments.cars.recall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalItemClickListener
import org.fenlador.ratings.databinding.FragmentAddRecallBinding
import org.fenlador.ratings.fragments.core.BaseFragment
import org.fenlador.ratings.models.network.models.cars.responses.CarMakeModelYearHierarchy
import org.fenlador.ratings.ui.spinner.CarMakeModelYearSpinnerAdapter
import org.fenlador.ratings.ui.spinner.CarModelSpinnerAdapter
import org.fenlador.ratings.ui.spinner.CarModelYearSpinnerAdapter
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible
import org.fenlador.ratings.utils.nonNullObserve
import org.fenlador.ratings.viewmodels.AddRecallViewModel
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.KoinComponent

/**
 * Make, then model, then year pickers; "add" saves the chosen model year to the member's cars.
 */
class AddRecallFragment : BaseFragment(), KoinComponent {
    /**
     * Non-null only between onCreateView and onDestroyView. Later code reaches the views through
     * ?., so a callback that arrives with no view does nothing.
     */
    var binding: FragmentAddRecallBinding? = null
    /**
     * Resolved on first use, which is the observer setup in onViewCreated.
     */
    private val addRecallViewModel: AddRecallViewModel by lazy { getViewModel() }

    /**
     * The adapters are fields, so they live as long as the fragment, not the view. setupUI
     * attaches the same instances, with their current items, to freshly inflated spinners.
     */
    private val makeAdapter = CarMakeModelYearSpinnerAdapter(
        object : UniversalItemClickListener<CarMakeModelYearHierarchy.MakeModelYearHierarchyItem> {
            override fun itemClicked(item: CarMakeModelYearHierarchy.MakeModelYearHierarchyItem, position: Int) {
                // The spinner text is not set here; the makeModelYearSelected observer sets it
                // once the view model publishes the choice.
                binding?.makeSpinner?.dismissDropDown()
                addRecallViewModel.onMakeModelYearSelected(item)
            }
        })

    private val modelAdapter = CarModelSpinnerAdapter(
        object : UniversalItemClickListener<CarMakeModelYearHierarchy.Model> {
            override fun itemClicked(item: CarMakeModelYearHierarchy.Model, position: Int) {
                binding?.modelSpinner?.dismissDropDown()
                addRecallViewModel.onModelSelected(item)
            }
        })

    private val modelYearAdapter = CarModelYearSpinnerAdapter(
        object : UniversalItemClickListener<CarMakeModelYearHierarchy.ModelYear> {
            override fun itemClicked(item: CarMakeModelYearHierarchy.ModelYear, position: Int) {
                binding?.yearSpinner?.dismissDropDown()
                addRecallViewModel.onModelYearSelected(item)
            }
        })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddRecallBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the !! cannot fail here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        observeAddRecallViewModel()
        // Requested only after the observers are registered; the make list comes back through
        // result into makeAdapter.
        addRecallViewModel.getCarMakeModelYearHierarchy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views while the fragment itself may stay alive, for example on the back
        // stack.
        binding = null
    }

    private fun setupUI() {
        binding?.apply {
            toolbarTitle.text = getString(R.string.add_recall_title)
            imgClose.setOnClickListener { addRecallViewModel.onCloseClicked() }
            makeSpinner.setAdapter(makeAdapter)
            modelSpinner.setAdapter(modelAdapter)
            yearSpinner.setAdapter(modelYearAdapter)
            // clearSpinner shows the placeholder text in place of a selection.
            makeSpinner.clearSpinner(getString(R.string.add_recall_make))
            modelSpinner.clearSpinner(getString(R.string.add_recall_model))
            yearSpinner.clearSpinner(getString(R.string.choose_year))
            // Model, year and add stay disabled until the models, modelYears and isAddCarEnabled
            // observers switch them on.
            modelSpinner.isEnabled = false
            yearSpinner.isEnabled = false
            addCarButton.isEnabled = false
            addCarButton.setOnClickListener { addRecallViewModel.addRecall() }
        }
    }

    private fun observeAddRecallViewModel() {
        addRecallViewModel.apply {
            result.nonNullObserve(viewLifecycleOwner) { makeAdapter.setItems(it) }
            models.nonNullObserve(viewLifecycleOwner) {
                modelAdapter.setItems(it)
                // An empty list disables the spinner again, so the user can't open a dropdown with
                // nothing in it.
                binding?.modelSpinner?.isEnabled = it.isNotEmpty()
            }
            modelYears.nonNullObserve(viewLifecycleOwner) {
                modelYearAdapter.setItems(it)
                binding?.yearSpinner?.isEnabled = it.isNotEmpty()
            }
            makeModelYearSelected.nonNullObserve(viewLifecycleOwner) { binding?.makeSpinner?.setText(it.makeName) }
            // A new make or model clears the choices below it.
            modelSelected.observe(viewLifecycleOwner) {
                // Uses plain observe, not nonNullObserve, because null is meaningful here: it
                // restores the placeholder.
                if (it == null) binding?.modelSpinner?.clearSpinner(getString(R.string.add_recall_model))
                else binding?.modelSpinner?.setText(it.modelName)
            }
            modelYearSelected.observe(viewLifecycleOwner) {
                // Same null handling as the model spinner. The year is shown as its plain number
                // text.
                if (it == null) binding?.yearSpinner?.clearSpinner(getString(R.string.choose_year))
                else binding?.yearSpinner?.setText(it.modelYear.toString())
            }
            isAddCarEnabled.nonNullObserve(viewLifecycleOwner) { binding?.addCarButton?.isEnabled = it }
            isLoading.nonNullObserve(viewLifecycleOwner) {
                if (it) binding?.progress?.doVisible() else binding?.progress?.doGone()
            }
            error.nonNullObserve(viewLifecycleOwner) { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onBackPressed() {
        // Back is routed to the view model, like the close icon.
        addRecallViewModel.onBackPressed()
    }
}
