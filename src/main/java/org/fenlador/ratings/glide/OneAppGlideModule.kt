package org.fenlador.ratings.glide

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module, with Glide's defaults. GlideApp, GlideRequests and GlideRequest are
 * the app's names for Glide's entry point, request manager and request builder.
 */
@GlideModule
class OneAppGlideModule : AppGlideModule()

typealias GlideRequests = RequestManager

typealias GlideRequest<TranscodeType> = RequestBuilder<TranscodeType>

object GlideApp {

    fun with(context: Context): GlideRequests = Glide.with(context)

    fun with(activity: Activity): GlideRequests = Glide.with(activity)

    fun with(activity: FragmentActivity): GlideRequests = Glide.with(activity)

    fun with(fragment: Fragment): GlideRequests = Glide.with(fragment)

    fun with(view: View): GlideRequests = Glide.with(view)
}
