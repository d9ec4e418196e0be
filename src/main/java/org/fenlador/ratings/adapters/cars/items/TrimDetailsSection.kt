/*
 * Builds a trim details section as a plain view rather than a recycled list row: a header showing
 * sectionName, followed by one child view per entry in ratings, stacked into a linear container.
 * Each entry implements SectionItem. Most subclasses reuse an existing list item by building a
 * throwaway UniversalViewHolder for that item's view type, binding it once and returning its
 * itemView. Their setupView calls only bindValues, never the attach or detach callbacks.
 */
package org.fenlador.ratings.adapters.cars.items

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.databinding.LayoutTrimDetailsOverviewBinding
import org.fenlador.ratings.databinding.LayoutTrimDetailsSectionBinding
import org.fenlador.ratings.models.realm.cars.Car

class TrimDetailsSection {

  interface SectionItem {
    fun setupView(parent: ViewGroup): View
  }

  var sectionName: String = ""
  /**
   * The list order sets the top-to-bottom order of child views. An empty list gives a section with
   * only the header.
   */
  var ratings: List<SectionItem> = emptyList()

  fun setupView(parent: ViewGroup): View {
    val binding = LayoutTrimDetailsSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    binding.includeHeader.textTrimSectionHeader.setText(sectionName)
    ratings.forEach { item ->
      binding.linearContent.addView(item.setupView(binding.root))
    }
    return binding.root
  }

  class OverviewItem(
    val msrpText: String,
    val mpgText: String,
    @StringRes val mpgDescriptionStringId: Int
  ) : SectionItem {

    override fun setupView(parent: ViewGroup): View {
      val binding = LayoutTrimDetailsOverviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)

      binding.textBaseMsrpValue.setText(msrpText)
      binding.textCrMpgValue.setText(mpgText)
      // mpgDescriptionStringId is a resource id, so the resource overload of setText is used here,
      // unlike the two text values above.
      binding.textCrMpg.setText(mpgDescriptionStringId)
      return binding.root
    }
  }

  open class RoadTestItem : CarTrimRoadTestListItem, SectionItem {

    constructor(car: Car) : super(car)

    override fun setupView(parent: ViewGroup): View {
      // The holder exists only to reuse the list item's inflation and binding. It is then
      // discarded and only its view is kept.
      val tempHolder = UniversalViewHolder.Builder(getViewType(), parent).build()
      bindValues(tempHolder)
      return tempHolder.itemView
    }
  }

  open class ReliabilitySatisfactionItem : CarTrimReliabilitySatisfactionListItem, SectionItem {
    constructor(
      value: Int,
      itemName: String,
      getTitleBlock: (Int?, Resources) -> String
    ) : super(
      value,
      itemName,
      getTitleBlock = getTitleBlock
    )

    override fun setupView(parent: ViewGroup): View {
      val tempHolder = UniversalViewHolder.Builder(getViewType(), parent).build()
      bindValues(tempHolder)
      return tempHolder.itemView
    }
  }

  open class ColorBarRatingItem : CarTrimColorBarListItem, SectionItem {
    constructor(value: Int, itemName: String) : super(value, itemName)

    override fun setupView(parent: ViewGroup): View {
      val tempHolder = UniversalViewHolder.Builder(getViewType(), parent).build()
      bindValues(tempHolder)
      return tempHolder.itemView
    }
  }

  open class SubParItem : CarTrimSubParRatingListItem, SectionItem {
    /**
     * No click block is passed, so onClickBlock is null when the item is used in a section.
     */
    constructor() : super()

    override fun setupView(parent: ViewGroup): View {
      val tempHolder = UniversalViewHolder.Builder(getViewType(), parent).build()
      bindValues(tempHolder)
      return tempHolder.itemView
    }
  }
}
