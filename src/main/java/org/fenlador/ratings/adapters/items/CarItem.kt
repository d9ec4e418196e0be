/*
 * Binds a car model row on top of the shared product binding in BaseProductItem. The tested state
 * chooses between a test-state label and the lock and score views. The green choice flag adds a
 * leaf, either inline after the model name or in a separate image view once the name is
 * ellipsized. The verdict and score hooks are overrides called through the base binding.
 */
package org.fenlador.ratings.adapters.items

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import org.fenlador.ratings.R
import org.fenlador.ratings.models.realm.ratings.ProfileImageDetached
import org.fenlador.ratings.ui.CircleOverallScoreView
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.doVisible

/**
 * The overridden values are also passed up to BaseProductItem, together with CAR_ITEM_TYPE.
 */
data class CarItem(
  val modelId: Long,
  val modelYearId: Long,
  val makeName: String,
  val modelName: String,
  val testedStateId: Int,
  val isGreenChoice: Boolean,
  override val priceString: String,
  override val overallScore: Int,
  override val isRecommended: Boolean,
  override val profileImage: ProfileImageDetached?,
  override val isUserSignedIn: Boolean,
  override val listType: Int
) : BaseProductItem(
    priceString,
    overallScore,
    isRecommended,
    profileImage,
    isUserSignedIn,
    CAR_ITEM_TYPE,
    listType
) {
  override fun bindData(viewHolder: RecyclerView.ViewHolder) {
    // The base binding runs first, so the changes below to visibility and text override whatever
    // it set.
    super.bindData(viewHolder)

    with(viewHolder.itemView) {
      findViewById<TextView>(R.id.text_brand_name).text = makeName
      val textModelName = findViewById<TextView>(R.id.text_model_name)
      textModelName.text = modelName
      val imageGreenChoice = findViewById<ImageView>(R.id.image_green_choice)
      val textModelInTestLabel = findViewById<TextView>(R.id.text_model_in_test_label)

      // Only state 3 reaches showOrHideLocks; any other value hides the lock group and score
      // circle.
      if (testedStateId != 3) {
        // For example, 2 and 1 get their own labels, while 0 or 4 fall through to the n/a label.
        val testedStateLabelRes = when (testedStateId) {
          2 -> R.string.car_model_in_test_label
          1 -> R.string.car_model_not_tested_label
          else -> R.string.car_model_na_label
        }
        // hide lock and score but show test state label
        findViewById<Group>(R.id.group_lock).visibility = View.GONE
        findViewById<CircleOverallScoreView>(R.id.circle_overall_score).visibility = View.GONE
        textModelInTestLabel.visibility = View.VISIBLE
        textModelInTestLabel.setText(testedStateLabelRes)
      } else {
        // hide test state label, but show or hide locks
        textModelInTestLabel.visibility = View.GONE
        showOrHideLocks(viewHolder)
      }

      with(textModelName) {
        if (isGreenChoice) {
          // The last character is a plain space for the ImageSpan to replace, and the no-break
          // space before it keeps the leaf on the same line as the last word.
          val postFix = "$modelName\u00A0 "
          this.contentDescription = context.getString(R.string.green_choice_content_description)
          val spannablePostfix = SpannableString(postFix)
          val drawable = context.getDrawable(R.drawable.cr_leaf_11_15)
          // ImageSpan draws within the drawable's bounds, so they are set to its intrinsic size;
          // if the drawable is null, the plain name set above stays.
          drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
          drawable?.let {
            val image = ImageSpan(it, ImageSpan.ALIGN_BASELINE)
            // For "Civic" the text is seven characters long, so the span covers index 6 to 7,
            // which is the trailing space.
            spannablePostfix.setSpan(image, spannablePostfix.length - 1, spannablePostfix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spannablePostfix
          }
          hideOrShowGreenLeaf(this, imageGreenChoice, modelName)
        } else {
          // Rows are recycled, so the description and leaf from a previous green choice binding
          // must be cleared here.
          this.contentDescription = ""
          text = modelName
          imageGreenChoice.doGone()
        }
      }
    }
  }

  private fun hideOrShowGreenLeaf(textView: TextView, greenImageView: ImageView, modelName: String) {
    textView.onPreDraw()
    // The check is posted so it runs after the view has been laid out with the spanned text and
    // textView.layout is populated.
    textView.post {
      // the leaf is shown separately when the second line gets ellipsized
      val ellipsisCount = textView.layout.getEllipsisCount(1)
      if (ellipsisCount > 0) {
        // Swapping in the bare name drops the inline leaf, and the separate image view shows it
        // instead.
        textView.text = modelName
        greenImageView.doVisible()
      } else {
        greenImageView.doGone()
      }
    }
  }

  override fun showVerdict(viewHolder: RecyclerView.ViewHolder) {
    with(viewHolder.itemView) {
      if (isRecommended) {
        findViewById<ImageView>(R.id.image_product_verdict).setImageResource(R.drawable.ic_recommended)
        findViewById<TextView>(R.id.text_product_verdict).setText(R.string.verdict_recommeded)
      } else {
        // For a model that is not recommended, the whole verdict group is hidden, so neither the
        // icon nor the text shows.
        viewHolder.itemView.findViewById<Group>(R.id.group_verdict).visibility = View.GONE
      }
    }
  }

  override fun setCurrentScore(circleOverallScoreView: CircleOverallScoreView) = circleOverallScoreView.setCurrentScore(overallScore)

}
