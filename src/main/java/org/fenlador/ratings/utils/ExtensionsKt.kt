/*
 * Collects small top-level helpers and extension functions shared across the app: view visibility
 * and fade or slide animations, window and system UI flags, price and rating text, toolbar icons,
 * Glide request setup, connectivity and SDK checks, and Realm schema migration and product
 * sorting. Each helper works only on its receiver or arguments, and no state is shared between
 * them. Many accept nullable inputs and quietly do nothing, or return 0, false or null, instead of
 * throwing. The Realm schema helpers return the same schema object so that migration steps can be
 * chained.
 */
package org.fenlador.ratings.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestListener
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp

import io.realm.FieldAttribute
import io.realm.RealmFieldType
import io.realm.RealmObjectSchema
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

import java.math.BigDecimal
import java.security.MessageDigest
import java.text.NumberFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

import kotlin.reflect.KClass
import kotlin.text.Charsets

import org.fenlador.ratings.R
import org.fenlador.ratings.activities.AboutActivity
import org.fenlador.ratings.activities.AppActivity
import org.fenlador.ratings.activities.BrandsActivity
import org.fenlador.ratings.activities.CategoriesActivity
import org.fenlador.ratings.activities.LastViewedItemsActivity
import org.fenlador.ratings.activities.ProductsActivity
import org.fenlador.ratings.activities.ProductsAllAtoZActivity
import org.fenlador.ratings.activities.cars.CarSavedModelsActivity
import org.fenlador.ratings.activities.cars.CarsHomeActivity
import org.fenlador.ratings.activities.core.BaseActivity
import org.fenlador.ratings.glide.GlideApp
import org.fenlador.ratings.glide.GlideRequest
import org.fenlador.ratings.glide.GlideRequests
import org.fenlador.ratings.glide.ProgressRequestListener
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.navigation.Screen
import org.fenlador.ratings.ui.CustomFontTextView
import org.fenlador.ratings.ui.CustomTypefaceSpan
import org.joda.time.DateTime
import org.sufficientlysecure.htmltextview.HtmlTagHandler

import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Because T is erased, the cast is not checked here; a wrong type only fails with
 * ClassCastException where the caller uses the result, while a null view gives null.
 */
fun <T> viewToType(view: View?): T? {
    return view as? T
}

fun FragmentActivity.flagNoLimits() {
    // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges and under the system
    // bars; removeFlagNoLimits below clears only this bit.
    window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
}

fun FragmentActivity.removeFlagNoLimits() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
}

fun FragmentActivity.flagStableFullScreen() {
    // Assigning replaces every system UI flag that was set before instead of adding to them, so
    // the other helper's hide-navigation flags are dropped.
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
}

fun FragmentActivity.flagFullscreenNoNavBar() {
    // Lays content out behind both bars and hides them; with this exact set and no immersive flag,
    // the bars come back on the next touch.
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
}

fun View.doVisible() {
    visibility = View.VISIBLE
}

fun View.doInvisible() {
    visibility = View.INVISIBLE
}

fun View.doGone() {
    visibility = View.GONE
}

/**
 * Gives the view the theme's selectableItemBackground, so a tap on it shows the pressed effect.
 */
fun View.adjustClickableEffect() {
    val outValue = TypedValue()
    // With resolveRefs true, resourceId names the drawable itself, so it can go straight to
    // setBackgroundResource.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

fun Group.doVisible() {
    visibility = View.VISIBLE
    // A ConstraintLayout Group pushes its visibility to the views it references during layout, so
    // requestLayout makes the change take effect.
    this.requestLayout()
}

fun Group.doInvisible() {
    visibility = View.INVISIBLE
    this.requestLayout()
}

fun Group.doGone() {
    visibility = View.GONE
    this.requestLayout()
}

private fun View.isVisibility(visibility: Int): Boolean {
    return this.visibility == visibility
}

fun View.isGone(): Boolean {
    return isVisibility(View.GONE)
}

fun View.isVisible(): Boolean {
    return isVisibility(View.VISIBLE)
}

/**
 * Sets alpha to start right away, even before the delay, then animates to end; fading in from 0
 * makes the view VISIBLE when the animation starts, and fading out to 0 makes it GONE when it
 * ends.
 */
fun View.doAnimationAlpha(start: Float = 0f, end: Float = 1f, delay: Long = 0L, duration: Long = 300L) {
    alpha = start
    animate()
            .alpha(end)
            .setDuration(duration)
            .apply {
                // Neither branch fires for a partial fade such as 0.5 to 1, so the caller must
                // make the view visible first.
                if (start == 0f) withStartAction {
                    this@doAnimationAlpha.visibility = View.VISIBLE
                }
                if (end == 0f) withEndAction {
                    this@doAnimationAlpha.visibility = View.GONE
                }
            }
            .setStartDelay(delay)
            .start()
}

/**
 * Jumps to from, then returns the configured animator so callers can add a delay or listener; a
 * ViewPropertyAnimator also starts on its own on the next frame.
 */
fun View.doTranslateY(from: Int, to: Int, duration: Long = 300L): ViewPropertyAnimator {
    translationY = from.toFloat()
    return animate()
            .translationY(to.toFloat())
            .setDuration(duration)
}

fun getColor(context: Context?, @ColorRes resId: Int): Int {
    // A null context or a 0 id gives 0, which is a fully transparent ARGB colour, not an error.
    return if (context == null || resId == 0) {
        0
    } else {
        ContextCompat.getColor(context, resId)
    }
}

fun getColorStateList(context: Context, @ColorRes resId: Int): ColorStateList {
    return if (resId == 0) {
        // Both a 0 id and a null lookup fall back to solid black; the recursive call with 0 always
        // takes this branch, so it cannot recurse again.
        ColorStateList.valueOf(getColor(context, android.R.color.black))
    } else {
        ContextCompat.getColorStateList(context, resId) ?: getColorStateList(context, 0)
    }
}

fun getFormattedCurrencyValue(value: Int): String {
    return getFormattedCurrencyValue(value.toDouble())
}

fun getFormattedCurrencyValue(value: Long): String {
    return getFormattedCurrencyValue(value.toDouble())
}

/**
 * Example with the US number format: 1234.56 is over 100, so it is rounded to 1235 and shown as
 * 1,235; 12.0 equals its Int part and shows as 12; 12.5 gets exactly two decimals and shows as
 * 12.50.
 */
fun getFormattedCurrencyValue(value: Double): String {
    val numberFormat = NumberFormat.getNumberInstance(Locale.US)
    val numberToFormat: Number = when {
        value > 100 -> Math.round(value) // hide cents
        // For a negative value, toInt truncates, so -150.4 falls to the else branch and shows as
        // -150.40, while a value of exactly 100.0 shows as 100.
        value.compareTo(value.toInt()) == 0 -> value.toInt() // hide trailing zero
        else -> value.apply {
            numberFormat.minimumFractionDigits = 2
            numberFormat.maximumFractionDigits = 2
        }
    }
    val formattedValue = numberFormat.format(numberToFormat)
    // The symbol is the US dollar currency as named in the device's default locale, so it can be a
    // form other than the bare sign.
    val symbol = Currency.getInstance(Locale.US).symbol
    return "$symbol$formattedValue"
}

fun Double.getRoundedDouble(): Double {
    // BigDecimal(double) keeps the exact binary value, so 2.675, stored just below itself, rounds
    // to 2.67; HALF_EVEN only decides exact ties.
    return BigDecimal(this).setScale(2, BigDecimal.ROUND_HALF_EVEN).toDouble()
}

fun getFormattedValueAsString(value: Double): String {
    val numberFormat = NumberFormat.getNumberInstance(Locale.US)
    return numberFormat.format(value)
}

fun getFormattedValueAsString(value: Int): String {
    val numberFormat = NumberFormat.getNumberInstance(Locale.US)
    return numberFormat.format(value)
}

fun ImageView.setupBlobImage(blob: Int): ImageView {
    // Scores 1 to 5 choose their matching blob drawable; any other value, such as 0 or -1, shows
    // blob 0.
    when (blob) {
        1 -> setImageResource(R.drawable.ic_blob_1)
        2 -> setImageResource(R.drawable.ic_blob_2)
        3 -> setImageResource(R.drawable.ic_blob_3)
        4 -> setImageResource(R.drawable.ic_blob_4)
        5 -> setImageResource(R.drawable.ic_blob_5)
        else -> setImageResource(R.drawable.ic_blob_0)
    }
    // The content description holds the raw number even when the value is out of range.
    contentDescription = blob.toString()
    return this
}

fun CustomFontTextView.setupBlobDescription(blob: Int): CustomFontTextView {
    when (blob) {
        1 -> setText(R.string.blob_description_1)
        2 -> setText(R.string.blob_description_2)
        3 -> setText(R.string.blob_description_3)
        4 -> setText(R.string.blob_description_4)
        5 -> setText(R.string.blob_description_5)
        else -> setText(R.string.blob_description_0)
    }
    return this
}

// Be careful! Works only with already created activities
fun Context.isCurrentScreen(screen: KClass<out SupportAppScreen>, screenId: Int = 0, subScreen: SupportAppScreen? = null) = when (screen) {
    // Brands also counts as current for category or product lists opened from a brand, where
    // brand_id is not 0.
    Screen.Ratings.Brands::class ->
        (this is BrandsActivity ||
                this is CategoriesActivity && this.intent.getLongExtra("brand_id", 0L) != 0L ||
                this is ProductsActivity && this.intent.getLongExtra("brand_id", 0L) != 0L)
    Screen.Common.Saved::class ->
        (this is CategoriesActivity && this.intent.getBooleanExtra("saved_mode", false) ||
                this is ProductsActivity && this.intent.getBooleanExtra("saved_mode", false) ||
                this is CarSavedModelsActivity)
    Screen.Common.LastViewed::class -> this is LastViewedItemsActivity
    Screen.Common.About::class -> this is AboutActivity
    // The home screen is current for AppActivity unless subScreen asks for products home or
    // sign-in, so navigating there is not skipped.
    Screen.Ratings.AppHome::class -> this is AppActivity && subScreen !is Screen.ProductsHome && subScreen !is Screen.Common.SignIn
    Screen.Ratings.AllAtoZ::class -> this is ProductsAllAtoZActivity
    // Matches only the category list whose parent id equals screenId; with the default 0, only a
    // list started without that extra or with it set to 0 matches.
    Screen.Ratings.CatsOrProds::class -> this is CategoriesActivity && this.intent.getLongExtra("parent_product_category_id", 0L) == screenId.toLong()
    Screen.Cars.Home::class -> this is CarsHomeActivity
    else ->
        false
}

fun CustomFontTextView.setTextOrGone(textToSet: String?) {
    // The text is set even when it is null or blank, so the hidden view does not keep old text.
    setText(textToSet)
    if (textToSet.isNullOrBlank()) doGone() else doVisible()
}

fun ImageView.setResourceOrGone(@DrawableRes resId: Int) {
    if (resId == 0) {
        // The drawable is cleared as well as hidden, so a recycled view cannot show an earlier
        // image.
        setImageDrawable(null)
        doGone()
    } else {
        setImageResource(resId)
        doVisible()
    }
}

fun FragmentActivity.hideSoftKeyboard() {
    // Does nothing when the service is missing or no view has focus, since the window token comes
    // from the focused view.
    val inputMethodManager: InputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    val currentFocusedView = this.currentFocus ?: return
    inputMethodManager.hideSoftInputFromWindow(currentFocusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun BaseActivity.spanMenuItems(menu: Menu?) {
    menu ?: return
    for (menuItemIndex in 0 until menu.size()) {
        val menuItem = SpannableString(menu.getItem(menuItemIndex).title)
        // The span covers each title from 0 to its length, so the whole menu title is drawn in the
        // regular typeface.
        menuItem.setSpan(CustomTypefaceSpan(TypefacesUtils.getTypefaceBySelectorValue(this, TypefacesUtils.TypefaceCode.AVERTA_REGULAR)), 0, menuItem.length, 0)
        menu.getItem(menuItemIndex).title = menuItem
    }
}

fun CustomFontTextView.fixEllipsize() {
    ellipsize = TextUtils.TruncateAt.END
}

fun setupMenuIcon(context: Context?, toolbar: Toolbar?) {
    context ?: return
    toolbar?.navigationIcon = AppCompatResources.getDrawable(context, R.drawable.ic_menu_white_24px)
    // These description strings let other code tell the menu icon from the back icon.
    toolbar?.navigationContentDescription = "icon_menu"
}

fun setupBackIcon(context: Context?, toolbar: Toolbar?, @DrawableRes backIconResourceId: Int) {
    // A 0 id leaves the toolbar's current icon and description unchanged.
    if (backIconResourceId == 0) return

    context ?: return
    toolbar?.navigationIcon = AppCompatResources.getDrawable(context, backIconResourceId)
    toolbar?.navigationContentDescription = "icon_back"
}

fun GlideRequests.cancelImage(imageView: View?): GlideRequests {
    imageView?.let {
        clear(it)
    }
    return this
}

fun <T> GlideRequest<T>.withProgress(progress: View?, additionalListener: RequestListener<T>? = null): GlideRequest<T> {
    // The progress view is shown at once, and ProgressRequestListener also receives the optional
    // extra listener; the EndOnly variant leaves visibility to the caller.
    progress?.doVisible()
    return listener(ProgressRequestListener(progress, additionalListener))
}

fun <T> GlideRequest<T>.withProgressEndOnly(progress: View?, additionalListener: RequestListener<T>? = null): GlideRequest<T> =
        listener(ProgressRequestListener(progress, additionalListener))

/**
 * Returns true only when the active network reports the INTERNET capability; no service, no active
 * network, null capabilities or any exception all give false.
 */
fun Context.isOnline(): Boolean {
    try {
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityManager?.apply {
            getNetworkCapabilities(activeNetwork)?.run {
                return hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        }
    } catch (e: Exception) {
    }
    return false
}

/**
 * Absolute http or https links pass through; any other path is joined to a fixed http base, with a
 * slash added only when missing, so img/a.jpg and /img/a.jpg give the same link.
 */
fun String.asBuyingGuideImageLink() = (if (startsWith("http://") || startsWith("https://")) this else "http://article.images.ratings.example/prod${if (startsWith("/")) "" else "/"}$this")

fun String.fromHtml(textPaint: TextPaint): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY, null, HtmlTagHandler(textPaint))

/**
 * Trims whitespace at both ends through subSequence, so a Spanned receiver keeps its spans;
 * all-whitespace input gives an empty sequence.
 */
fun CharSequence.trimSpanned(): CharSequence {
    var start = 0
    var end = this.length
    while (start < end && Character.isWhitespace(this[start])) {
        start++
    }
    while (end > start && Character.isWhitespace(this[end - 1])) {
        end--
    }
    return this.subSequence(start, end)
}

fun TabLayout.tabsSwitchingEnabled(enabled: Boolean) {
    (if (tabCount > 0) getChildAt(0) as? ViewGroup else null)?.run layout@{
        if (childCount <= 0) return@layout
        this@layout.isEnabled = enabled
        run loop@{
            repeat(childCount) {
                // Making each tab view non-clickable blocks switching by tap.
                getChildAt(it)?.isClickable = enabled
            }
        }
    }
}

/**
 * Returns the 20-byte SHA-1 digest of the entire array; the String overload hashes its UTF-8
 * bytes.
 */
fun ByteArray.sha1(): ByteArray = MessageDigest.getInstance("SHA-1").run {
    update(this@sha1, 0, this@sha1.size)
    digest()
}

fun String.sha1(): ByteArray = toByteArray(Charsets.UTF_8).sha1()

fun buildVersionIsOneOfThese(vararg versions: Int): Boolean = Build.VERSION.SDK_INT in versions

/**
 * GE includes the given level and GT excludes it, so on API 26, GE(26) is true and GT(26) is
 * false.
 */
fun buildVersionGEthan(targerVersion: Int): Boolean = Build.VERSION.SDK_INT >= targerVersion

fun buildVersionGTthan(targerVersion: Int): Boolean = Build.VERSION.SDK_INT > targerVersion

fun Regex.Companion.urlPattern() = "^((https?|ftp):\\/\\/|(www\\.))[-a-zA-Z0-9+&@#\\/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#\\/%=~_|\\(\\)]".toRegex(RegexOption.IGNORE_CASE)

fun Date.toJodaDateTime() = DateTime(time)

/**
 * Only Y or y counts; yes, true or 1 give false.
 */
fun String.isItMeansTrue() = equals("Y", true)

/**
 * Scores 1 to 5 choose their own string; any other value gives the not-available text.
 */
fun Int.getReliabilityBlobDescription(resources: Resources): String {
    return when (this) {
        1 -> resources.getString(R.string.reliability_1_rating)
        2 -> resources.getString(R.string.reliability_2_rating)
        3 -> resources.getString(R.string.reliability_3_rating)
        4 -> resources.getString(R.string.reliability_4_rating)
        5 -> resources.getString(R.string.reliability_5_rating)
        else -> resources.getString(R.string.reliability_na_rating)
    }
}

fun Int.getSatisfactionBlobDescription(resources: Resources): String {
    return when (this) {
        1 -> resources.getString(R.string.satisfaction_1_rating)
        2 -> resources.getString(R.string.satisfaction_2_rating)
        3 -> resources.getString(R.string.satisfaction_3_rating)
        4 -> resources.getString(R.string.satisfaction_4_rating)
        5 -> resources.getString(R.string.satisfaction_5_rating)
        else -> resources.getString(R.string.reliability_na_rating)
    }
}

fun View.setNullOnClickListener() = setOnClickListener(null)

fun RecyclerView.removeAllDecorations() {
    (itemDecorationCount - 1 downTo 0).forEach {
        removeItemDecorationAt(it)
    }
}

/**
 * realm field add extension
 */

fun RealmObjectSchema.addFieldIfNotExist(fieldName: String, fieldTypeVal: Any, vararg attributes: FieldAttribute): RealmObjectSchema {
    // The sample value's runtime class sets the field type; a field that exists with an
    // incompatible type is dropped first, losing its data, then added again.
    if (hasField(fieldName) && !getFieldType(fieldName).isValid(fieldTypeVal)) {
        removeField(fieldName)
    }
    if (!hasField(fieldName)) {
        // Any is boxed, so passing 0L adds a java.lang.Long field.
        addField(fieldName, fieldTypeVal::class.java, *attributes)
    }
    return this
}

fun RealmObjectSchema.addRealmListFieldIfNotExist(fieldName: String, klass: Class<*>): RealmObjectSchema {
    // toRealmFieldType runs only when the field exists, because of short-circuit evaluation.
    if (hasField(fieldName)
            && getFieldType(fieldName) != klass.toRealmFieldType()) {
        removeField(fieldName)
    }
    if (!hasField(fieldName)) {
        addRealmListField(fieldName, klass)
    }
    return this
}

/**
 * Primitive and boxed byte, short, int and long all map to INTEGER_LIST; Boolean, String, Float,
 * Double and Date have their own list types, and any other class throws ClassCastException.
 */
fun Class<*>.toRealmFieldType(): RealmFieldType = if (this.isPrimitive) {
    when (canonicalName) {
        "byte" -> RealmFieldType.INTEGER_LIST
        "short" -> RealmFieldType.INTEGER_LIST
        "int" -> RealmFieldType.INTEGER_LIST
        "long" -> RealmFieldType.INTEGER_LIST
        "float" -> RealmFieldType.FLOAT_LIST
        "double" -> RealmFieldType.DOUBLE_LIST
        "boolean" -> RealmFieldType.BOOLEAN_LIST
        "string" -> RealmFieldType.STRING_LIST
        else -> throw ClassCastException("cannot convert to realm list with type " + this.canonicalName)
    }
} else if (this == Int::class.javaObjectType || this == Long::class.javaObjectType || this == Short::class.javaObjectType || this == Byte::class.javaObjectType) {
    RealmFieldType.INTEGER_LIST
} else if (this == Boolean::class.javaObjectType) {
    RealmFieldType.BOOLEAN_LIST
} else if (this == String::class.java) {
    RealmFieldType.STRING_LIST
} else if (this == Float::class.javaObjectType) {
    RealmFieldType.FLOAT_LIST
} else if (this == Double::class.javaObjectType) {
    RealmFieldType.DOUBLE_LIST
} else if (this == Date::class.java) {
    RealmFieldType.DATE_LIST
} else {
    throw ClassCastException("cannot convert to realm list with type " + this.canonicalName)
}

/**
 * Both parts are checked against the reified types and the pair is rebuilt; generic arguments
 * inside TF or TS are erased and go unchecked.
 */
inline fun <reified TF, reified TS> Pair<*, *>.castSafeToOrNull(): Pair<TF, TS>? = if (first is TF && second is TS) Pair(first as TF, second as TS) else null

/**
 * Checks every key, then every value; on success the same map instance is returned cast, not
 * copied, and an empty map always passes.
 */
inline fun <reified K, reified V> Map<*, *>.castSafeToOrNull(): Map<K, V>? {
    keys.takeIf { it.all { it is K } }?.run {
        values.takeIf { it.all { it is V } }?.run {
            return this@castSafeToOrNull as Map<K, V>
        }
        return null
    }
    return null
}

fun Any.getGlideRequestsSilently(): GlideRequests? {
    return try {
        // FragmentActivity comes before Activity, and both come before Context, so the most
        // specific Glide overload is chosen; an unsupported type throws a plain Exception, which
        // the catch below does not handle.
        when (this) {
            is FragmentActivity -> GlideApp.with(this)
            is Activity -> GlideApp.with(this)
            is Fragment -> GlideApp.with(this)
            is View -> GlideApp.with(this)
            is Context -> GlideApp.with(this)
            else -> throw Exception("Object of type ${this::class.java} is not allowed here")
        }
    } catch (e: IllegalArgumentException) {
        // Glide rejects loads for destroyed activities; log and go on without requests
        LogHelper.e("GlideApp.silentWith", "Caught an exception: ${e.message}", e)
        null
    }
}

fun String.isEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * True when at least one FirebaseApp has been created in this process.
 */
fun Context.isFirebaseInitialized() = FirebaseApp.getApps(this).isNotEmpty()

/**
 * Sorts by highest display score first, with ties broken by ascending sort index and then by slug
 * name.
 */
fun RealmQuery<Product>.sortByOverallScoreOrIndex(): RealmQuery<Product> = sort(
        arrayOf("overallDisplayScore", "overallScoreSortIndex", "slugName"),
        arrayOf(Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING)
)

/**
 * Signed-in users get score order; otherwise products sort by price, highest first, then by slug
 * name.
 */
fun RealmQuery<Product>.sort(isSignedIn: Boolean): RealmQuery<Product> = if (isSignedIn) this.sortByOverallScoreOrIndex() else
    sort(
            arrayOf("price", "slugName"),
            arrayOf(Sort.DESCENDING, Sort.ASCENDING)
    )

/**
 * On RealmResults, sort returns new sorted results, so callers must use the return value.
 */
fun RealmResults<Product>.sortByOverallScoreOrIndex(): RealmResults<Product> = sort(
        arrayOf("overallDisplayScore", "overallScoreSortIndex", "slugName"),
        arrayOf(Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING)
)

fun RealmResults<Product>.sort(isSignedIn: Boolean): RealmResults<Product> = if (isSignedIn) sortByOverallScoreOrIndex() else
    sort(
            arrayOf("price", "slugName"),
            arrayOf(Sort.DESCENDING, Sort.ASCENDING)
    )

/**
 * Safe to call again in a migration that runs more than once, since a missing field is skipped.
 */
fun RealmObjectSchema.removeFieldIfExist(fieldName: String): RealmObjectSchema {
    if (hasField(fieldName)) {
        removeField(fieldName)
    }
    return this
}

/**
 * Always returns false.
 */
fun isAutomation(): Boolean {
    return false
}
