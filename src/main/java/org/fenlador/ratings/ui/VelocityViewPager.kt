package org.fenlador.ratings.ui

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

/**
 * The gallery's pager; [CarsTextPagerIndicator] follows its pages and drags it along.
 */
class VelocityViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
