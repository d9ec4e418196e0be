/*
 * Builds the list of display items for one product's details screen and hands it to the UI through
 * LiveData. getProductComponentsList first decides, from the locally cached product and
 * NetworkUtils.shouldFetch, whether to refetch it from RatingsApi and write the result into Realm.
 * It then reads the cached product again, detaches a copy, and assembles header, photo, alert,
 * ratings, pros/cons, take, specs and details items in a fixed order. isUserSignedIn is shared
 * state that decides which sections appear, and which are locked or faded. Each Realm instance is
 * opened and closed inside a single use block.
 */
package org.fenlador.ratings.viewmodels

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.fenlador.ratings.R
import org.fenlador.ratings.adapters.core.UniversalListItem
import org.fenlador.ratings.adapters.core.UniversalViewHolder
import org.fenlador.ratings.adapters.items.ProductDetailAskCRListItem
import org.fenlador.ratings.adapters.items.ProductDetailSimilarModelListItem
import org.fenlador.ratings.adapters.items.ProductDetailsAlertItem
import org.fenlador.ratings.adapters.items.ProductDetailsHeaderItem
import org.fenlador.ratings.adapters.items.ProductDetailsHtmlItem
import org.fenlador.ratings.adapters.items.ProductDetailsOverallScoreItem
import org.fenlador.ratings.adapters.items.ProductDetailsPhotoItem
import org.fenlador.ratings.adapters.items.ProductDetailsProductHeaderItem
import org.fenlador.ratings.adapters.items.ProductDetailsRatingItem
import org.fenlador.ratings.adapters.items.ProductDetailsReliabilitySatisfactionItem
import org.fenlador.ratings.adapters.items.ProductDetailsSignInReminder
import org.fenlador.ratings.adapters.items.ProductDetailsSpecItem
import org.fenlador.ratings.analytics.Analytics
import org.fenlador.ratings.helpers.FirebaseHelper
import org.fenlador.ratings.helpers.LogHelper
import org.fenlador.ratings.models.network.models.ratings.elements.NetworkProduct
import org.fenlador.ratings.models.realm.core.BaseRealmObject
import org.fenlador.ratings.models.realm.core.DatabaseRealm
import org.fenlador.ratings.models.realm.ratings.Product
import org.fenlador.ratings.models.realm.ratings.ProductAttribute
import org.fenlador.ratings.models.realm.ratings.getFullDontBuyText
import org.fenlador.ratings.repositories.ProductsRepository
import org.fenlador.ratings.retrofit.HttpStatus
import org.fenlador.ratings.retrofit.NetworkUtils
import org.fenlador.ratings.retrofit.RatingsApi
import org.fenlador.ratings.retrofit.core.ContentResponse
import org.fenlador.ratings.retrofit.core.Filter
import org.fenlador.ratings.retrofit.core.ResponseEntity
import org.fenlador.ratings.ui.AskCrView
import org.fenlador.ratings.utils.AskCRHelper
import org.fenlador.ratings.utils.doGone
import org.fenlador.ratings.utils.getFormattedValueAsString
import org.fenlador.ratings.utils.getRoundedDouble
import org.koin.core.KoinComponent
import retrofit2.HttpException

class ProductDetailsViewModel(
    private val ratingsApi: RatingsApi,
    private val productsRepository: ProductsRepository,
    private val databaseRealm: DatabaseRealm,
    private val askCRVisibilityHelper: AskCRHelper,
    private val firebaseHelper: FirebaseHelper,
    private val analytics: Analytics,
    private val resources: Resources
) : ViewModel(), KoinComponent {

    /**
     * Read each time a list is built, not when it is shown. Set it before calling
     * getProductComponentsList, because signed-out users get a reduced, locked list.
     */
    var isUserSignedIn: Boolean = true

    /**
     * Holds only the latest subscription from getProductComponentsList; onCleared disposes this
     * one.
     */
    private var productComponentsListDisposable: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        productComponentsListDisposable?.dispose()
    }

    fun checkIfProductIsSaved(productId: Long): Boolean {
        return productsRepository.checkIfProductIsSaved(productId)
    }

    fun getLastFetchedDate(productId: Long) = productsRepository.getLastFetchedDate(productId)

    fun markProductSaved(productId: Long, saved: Boolean) {
        productsRepository.markProductSaved(productId, saved, analytics)
    }

    fun getProductFromCache(productId: Long, realm: Realm): Product? {
        return productsRepository.getProductFromCache(productId, realm)
    }

    /**
     * Returns a new LiveData on every call. It receives the item list, an empty list if the
     * product was deleted, or null for any other failure. The work runs on the io scheduler and
     * results are posted on the main thread.
     */
    fun getProductComponentsList(productId: Long, fetchDate: Date): LiveData<List<UniversalListItem>> {
        val liveData = MutableLiveData<List<UniversalListItem>>()

        productComponentsListDisposable = buildProductFetchObservable(productId, fetchDate)
            .flatMap { fetchResponse ->
                when {
                    // NO_NETWORK is handled like OK, so the screen is still built from whatever
                    // Realm already holds.
                    fetchResponse.isOk() || fetchResponse.getNoNetwork() -> buildProductDetailsListObservable(productId)
                    fetchResponse.isEmpty() -> throw NoSuchElementException("Item was deleted from database")
                    fetchResponse.isError() -> throw RuntimeException("Unknown exception happened during product fetch")
                    else -> Observable.just(emptyList<UniversalListItem>())
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                liveData.value = items
            }, { throwable ->
                LogHelper.e("ProductDetailsViewModel", throwable.message, throwable)
                // An empty list means the product no longer exists. Null tells the observer that
                // loading failed for another reason.
                liveData.value = if (throwable is NoSuchElementException) emptyList() else null
            })

        return liveData
    }

    /**
     * fromCallable yields an Observable of the combined list, and the compose/flatMap unwraps it
     * into the list itself. The Realm reads happen on subscription, on the io thread.
     */
    private fun buildProductDetailsListObservable(productId: Long) = Observable.fromCallable {
        val product = buildProduct(productId)
        // A missing cached product produces an empty list, the same result as a deleted one.
        if (product == null) return@fromCallable Observable.just(emptyList<UniversalListItem>())

        // The order of the append calls below is the order the rows appear on screen.
        val productComponents = mutableListOf<Observable<UniversalListItem>>()
        appendProductAbout(product, productComponents)
        appendImage(product, productComponents)
        appendSimilarModels(product, productComponents)
        appendAlertMessageAndShopButton(product, productComponents)
        appendAskCrView(product, productComponents)
        appendRatings(product, productComponents)
        if (isUserSignedIn) {
            appendPros(product, productComponents)
            appendCons(product, productComponents)
            appendCrsTake(product, productComponents)
            appendSpecs(product, productComponents)
            appendDetails(product, productComponents)
        }

        // Every source is Observable.just, so combineLatest emits exactly once, with items in list
        // order. The list is never empty here, because appendProductAbout and
        // appendAlertMessageAndShopButton always add an item.
        return@fromCallable Observable.combineLatest(productComponents) { array -> array.map { it as UniversalListItem } }
    }.compose { it.flatMap { observable -> observable } }

    private fun buildProduct(productId: Long): Product? {
        // refresh makes this instance see writes committed on other threads, such as the one from
        // updateProduct. copyFromRealm detaches the product so it can still be read after use
        // closes the Realm.
        return databaseRealm.realmRatings.use {
            it.refresh()
            val product = productsRepository.getSingleProductFromCache(productId, it)
            product?.let { prod ->
                it.executeTransaction {
                    prod.apply {
                        // Viewing the details records the current time on the managed object
                        // before it is copied.
                        lastViewedDate = Calendar.getInstance().time
                    }
                }
                it.copyFromRealm(prod)
            }
        }
    }

    private fun buildProductFetchObservable(productId: Long, fetchDate: Date) =
        Observable.defer {
            return@defer try {
                databaseRealm.realmRatings.use {
                    val product = it.where(Product::class.java)
                        .equalTo(Product::id.name, productId)
                        .findFirst()

                    if (product != null) {
                        // Only a product already in the cache is refetched, and only when its
                        // lastFetchDate is old enough. Otherwise it is reported as OK without a
                        // network call.
                        if (NetworkUtils.shouldFetch(product.lastFetchDate)) {
                            buildWebProductObservable(productId, fetchDate)
                        } else {
                            Observable.just(ResponseEntity(HttpStatus.OK))
                        }
                    } else {
                        // A product missing from the cache is reported as NO_ITEMS_HERE with no
                        // network request.
                        Observable.just(ResponseEntity(HttpStatus.NO_ITEMS_HERE))
                    }
                }
            } catch (throwable: Throwable) {
                Observable.error<ResponseEntity>(throwable)
            }
        }

    /**
     * Queries the API with a filter on the serialized id field. Gate, key and timeout values come
     * from the remote configuration.
     */
    private fun buildWebProductObservable(productId: Long, fetchDate: Date): Observable<ResponseEntity> {
        return ratingsApi.getProductById(
            firebaseHelper.configuration().ratingsGate,
            Filter.QueryFilter().select(BaseRealmObject.serializedFieldName("id"))
                .eq()
                .value(productId.toString())
                .build(),
            firebaseHelper.configuration().apiKeyProductsAndroid,
            firebaseHelper.configuration().httpRequestTimeoutInterval.toString()
        )
        .map {
            // The cache is updated before the status is computed, so the later Realm read sees the
            // new data.
            updateProduct(productId, it, fetchDate)
            ResponseEntity(
                when {
                    // Null content maps to ERROR, and updateProduct leaves the cache untouched in
                    // that case. Empty content maps to NO_ITEMS_HERE after the cached product has
                    // been deleted.
                    it.content == null -> HttpStatus.ERROR
                    it.content?.isEmpty() == true -> HttpStatus.NO_ITEMS_HERE
                    else -> HttpStatus.OK
                }
            )
        }
        .onErrorReturn { throwable ->
            ResponseEntity(
                when (throwable){
                    is UnknownHostException,
                    is SocketTimeoutException,
                    is HttpException -> HttpStatus.NO_NETWORK
                    else -> HttpStatus.OK
                }
            )
        }
    }

    /**
     * Runs inside the map step, so an exception thrown here also reaches the onErrorReturn in
     * buildWebProductObservable.
     */
    private fun updateProduct(productId: Long, productsResponse: ContentResponse<NetworkProduct>, fetchDate: Date) {
        // Null content means nothing is written.
        val content = productsResponse.content ?: return

        databaseRealm.realmRatings.use {
            it.executeTransaction { realm ->
                val product = realm.where(Product::class.java)
                    .equalTo(Product::id.name, productId)
                    .findFirst()
                if (product != null) {
                    // The existing product is cleaned before it is either deleted or replaced by
                    // the fetched copy.
                    product.cleanInRealm(realm)
                    if (content.isEmpty()) product.deleteFromRealm()
                }

                if (content.isNotEmpty()) {
                    // Only the first returned product is stored, stamped with the caller's
                    // fetchDate. mergeLocalChanges is applied before copyToRealmOrUpdate writes it
                    // over the cached row.
                    content.first()
                        .toRealmObject().apply {
                            lastFetchDate = fetchDate
                            this.mergeLocalChanges(realm)
                        }
                    .also {
                        realm.copyToRealmOrUpdate(it)
                    }
                }
            }
        }
    }

    /**
     * Signed-out users see the header text prefixed with "Sign in to view" and marked locked. Only
     * the Ratings header is built in that state, because the other sections are appended only when
     * signed in.
     */
    private fun buildHeader(headerName: String, @DrawableRes imageRes: Int = 0): Observable<UniversalListItem> = Observable.just(ProductDetailsHeaderItem(if (isUserSignedIn) headerName else "Sign in to view $headerName", imageRes)
        .apply {
            isLocked = !isUserSignedIn
        }
    )

    private fun buildReliabilitySatisfactionRatings(product: Product): Array<Observable<UniversalListItem>> {
        // Signed-out users get no reliability or satisfaction rows at all.
        if (!isUserSignedIn) return emptyArray()

        val ratingsList = mutableListOf<Observable<UniversalListItem>>()

        // Each row is added only when its score is non-null. The ?: 0 fallback that follows is
        // therefore never used, and a missing description becomes an empty string.
        if (product.reliabilityScore != null) {
            val reliabilityName = resources.getString(R.string.rating_name_product_reliability)
            val reliabilityScore = product.reliabilityScore ?: 0
            val reliabilityText = product.reliabilityDescription ?: ""

            Observable.just<UniversalListItem>(ProductDetailsReliabilitySatisfactionItem(reliabilityName, reliabilityScore, reliabilityText))
                .also { ratingsList.add(it) }
        }

        if (product.ownerSatisfactionScore != null) {
            val satisfactionName = resources.getString(R.string.rating_name_product_satisfaction)
            val ownerSatisfactionScore = product.ownerSatisfactionScore ?: 0
            val ownerSatisfactionDescription = product.ownerSatisfactionDescription ?: ""

            Observable.just<UniversalListItem>(ProductDetailsReliabilitySatisfactionItem(satisfactionName, ownerSatisfactionScore, ownerSatisfactionDescription))
                .also { ratingsList.add(it) }
        }

        return ratingsList.toTypedArray()
    }

    /**
     * Keeps attributes with attributeTypeId 1, except those with attributeDataTypeId 2. Signed-out
     * users keep only the first two in their original order, and the survivors are then sorted by
     * sortOrder and by lowercase name. For signed-out users the opacity is 1/(4·(i+1)), so 0.25
     * for the first row and 0.125 for the second.
     */
    private fun buildRatings(product: Product): Array<Observable<UniversalListItem>> {
        return product.attributes.orEmpty()
            .filter { it.attributeTypeId == 1 }
            .filterNot { it.attributeDataTypeId == 2 }
            .filterIndexed { index, _ ->
                isUserSignedIn || index < 2
            }
            .sortedWith(
                compareBy({ it.sortOrder }, { it.name.lowercase(Locale.ROOT) })
            )
            .mapIndexed { index, attribute ->
                // Signed-out users get ratings that fade out further down the list
                buildRating(product, attribute, if (isUserSignedIn) 1f else 1f / (4f * (index + 1f)))
            }
            .toTypedArray()
    }

    /**
     * attributeDataTypeId 3 fills blobValue from the value parsed as a double and truncated, so
     * "4.7" gives 4 and an unparseable value gives 0. Every other type fills textValue instead.
     */
    private fun buildRating(product: Product, attribute: ProductAttribute, opacity: Float = 1f): Observable<UniversalListItem> {
        return ProductDetailsRatingItem().apply {
            name = attribute.getComposedName()
            isBlobRating = attribute.isBlobRating()
            if (attribute.attributeDataTypeId == 3) {
                blobValue = attribute.value.toDoubleOrNull()?.toInt() ?: 0
            } else {
                textValue = attribute.getDisplayValueString()
            }
            productId = product.id
            ratingId = attribute.attributeId
            this.opacity = opacity
        }.let { ratingItem -> Observable.just<UniversalListItem>(ratingItem) }
    }

    /**
     * parentProduct is set on every attribute before isValidAttribute is checked. Only
     * attributeTypeId 2 is kept, and the result is stably ordered by sortOrder.
     */
    private fun buildSpecs(product: Product) =
        product.attributes.orEmpty()
            .asSequence()
            .map { it.apply { parentProduct = product } }
            .filter {
                it.attributeTypeId == 2 && it.isValidAttribute()
            }
            .sortedBy { it.sortOrder }
            .map { buildSpec(it) }
            .toList()
            .toTypedArray()

    private fun buildSpec(attribute: ProductAttribute): Observable<UniversalListItem> {
        return ProductDetailsSpecItem().apply {
            name = attribute.getComposedName()
            value =
                when (attribute.attributeDataTypeId) {
                    1 -> {
                        attribute.value.toDoubleOrNull()?.run {
                            val rounded = getRoundedDouble()
                            val roundedInt = rounded.toInt()
                            // A rounded value with no fractional part is formatted as an Int, so
                            // 12.0 goes through the Int branch and 12.5 through the Double branch.
                            // A non-numeric value shows "--".
                            if (rounded.compareTo(roundedInt.toDouble()) == 0) {
                                getFormattedValueAsString(roundedInt)
                            } else {
                                getFormattedValueAsString(rounded)
                            }
                        } ?: "--"
                    }
                    else -> {
                        attribute.value
                    }
                }
        }.let { Observable.just<UniversalListItem>(it) }
    }

    private fun buildSimilarModels(modelName: String, modelId: Long): Observable<UniversalListItem> {
        val similarModelItem = ProductDetailSimilarModelListItem(modelName, modelId)
        return Observable.just(similarModelItem)
    }

    private fun buildAskCRItem(product: Product): Observable<UniversalListItem> {
        val modelName = "${product.brandName} ${product.modelName}"
        // A missing category gives an empty group name.
        val productGroupName = product.productCategory?.productGroupName ?: ""

        return Observable.just(ProductDetailAskCRListItem(modelName, productGroupName, AskCrView.getRandomPhotoNumber()))
    }

    private fun buildHtmlSection(value: String, contentDescription: String): Observable<UniversalListItem> =
        Observable.just(ProductDetailsHtmlItem(value, contentDescription))

    /**
     * Always adds the product header. The overall score row is added only for signed-in users.
     */
    private fun appendProductAbout(
        product: Product,
        productComponents: MutableList<Observable<UniversalListItem>>
    ) {
        productComponents.add(
            Observable.just(
                ProductDetailsProductHeaderItem(
                    product.brandName,
                    product.modelName,
                    product.productCategory?.productGroupName ?: "",
                    product.price
                )
            )
        )
        if (isUserSignedIn) {
            // Observable.just evaluates its argument at once, so the min and max category scores
            // are read while this Realm is open. The Realm is closed before the item is combined.
            productComponents.add(
                Observable.just(
                    databaseRealm.realmRatings.use { realm ->
                        ProductDetailsOverallScoreItem(
                            product.overallDisplayScore,
                            productsRepository.getMinOverallScore(product.categoryId, realm),
                            productsRepository.getMaxOverallScore(product.categoryId, realm),
                            product.isRecommended,
                            product.isDontBuy,
                            product.getFullDontBuyText()
                        )
                    }
                )
            )
        }
    }

    private fun appendImage(
        product: Product,
        productComponents: MutableList<Observable<UniversalListItem>>
    ) {
        productComponents.add(
            Observable.just(
                ProductDetailsPhotoItem(product)
            )
        )
        if (!isUserSignedIn) {
            productComponents.add(
                Observable.just(
                    ProductDetailsSignInReminder()
                )
            )
        }
    }

    private fun appendAlertMessageAndShopButton(
        product: Product,
        productDetailsComponents: MutableList<Observable<UniversalListItem>>
    ) {
        // The list always starts with a hidden placeholder item of the price/shop dummy view type.
        val alertAndShopButtonComponents = mutableListOf<Observable<UniversalListItem>>(
            Observable.just(
                // Placeholder item that hides its own view
                object : UniversalListItem() {
                    override fun bindValues(holder: UniversalViewHolder) {
                        holder.itemView.doGone()
                    }

                    override fun getViewType(): Int = UniversalViewHolder.ViewHolderType.Ratings.PRODUCT_DETAILS_PRICE_SHOP_DUMMY

                }
            )
        )
        // recallStatusId 1 adds an alert, titled "Alert" when recallType is null. Signed-in users
        // get it at index 1, after the placeholder, and signed-out users at index 0, before it.
        if (product.recallStatusId == 1) {
            val index = if (isUserSignedIn) 1 else 0
            Observable.just<UniversalListItem>(
                ProductDetailsAlertItem(
                    product.recallType ?: "Alert",
                    product.recallDescription
                )
            )
                .also {
                    alertAndShopButtonComponents.add(index, it)
                }
        }

        productDetailsComponents.addAll(alertAndShopButtonComponents)
    }

    private fun appendSimilarModels(
        product: Product,
        productComponents: MutableList<Observable<UniversalListItem>>
    ) {
        // The name lookup runs before the id check, even for ids of 0 or below. The row is added
        // only for a positive id whose product is cached, since an uncached product yields an
        // empty name.
        val similarModelName = getSimilarModelName(product.parentSimilarModelId.toLong())
        if (product.parentSimilarModelId > 0 && similarModelName.isNotEmpty()) {
            productComponents.add(
                buildSimilarModels(
                    similarModelName,
                    product.parentSimilarModelId.toLong()
                )
            )
        }
    }

    private fun appendAskCrView(
        product: Product,
        productComponents: MutableList<Observable<UniversalListItem>>
    ) {
        // A product with no category is checked with -100 as its category id.
        val askCrVisible = askCRVisibilityHelper.isAskCRVisible(product.productCategory?.id ?: -100L)
        if (askCrVisible) {
            productComponents.add(buildAskCRItem(product))
        }
    }

    private fun appendRatings(
        product: Product,
        productComponents: MutableList<Observable<UniversalListItem>>
    ) {
        // When signed out this holds at most two faded ratings, because the reliability part is
        // empty.
        val ratingsComponents = mutableListOf<Observable<UniversalListItem>>().apply {
            addAll(buildReliabilitySatisfactionRatings(product))
            addAll(buildRatings(product))
        }

        // The Ratings header is added only when at least one rating row exists.
        if (ratingsComponents.isNotEmpty()) {
            productComponents += buildHeader("Ratings")
            productComponents += ratingsComponents
        }
    }

    private fun appendSpecs(
        product: Product,
        productComponents: MutableList<Observable<UniversalListItem>>
    ) {
        val specsComponents = buildSpecs(product)
        if (specsComponents.isNotEmpty()) {
            productComponents += buildHeader("Specifications")
            productComponents += specsComponents
        }
    }

    private fun appendPros(
        product: Product,
        productComponents: MutableList<Observable<UniversalListItem>>
    ) {
        // Blank text skips both the header and the HTML section. The same rule applies to the
        // cons, take and details sections below.
        if (product.highs.isNotBlank()) {
            productComponents += buildHeader("Pros", R.drawable.ic_pros)
            productComponents += buildHtmlSection(product.highs, "pros")
        }
    }

    private fun appendCons(
        product: Product,
        productComponents: MutableList<Observable<UniversalListItem>>
    ) {
        if (product.lows.isNotBlank()) {
            productComponents += buildHeader("Cons", R.drawable.ic_cons)
            productComponents += buildHtmlSection(product.lows, "cons")
        }
    }

    private fun appendCrsTake(
        product: Product,
        productComponents: MutableList<Observable<UniversalListItem>>
    ) {
        if (product.bottomLine.isNotBlank()) {
            productComponents += buildHeader("CR's Take")
            productComponents += buildHtmlSection(product.bottomLine, "cr-take")
        }
    }

    private fun appendDetails(
        product: Product,
        productComponents: MutableList<Observable<UniversalListItem>>
    ) {
        if (product.explanation.isNotBlank()) {
            productComponents += buildHeader("Details")
            productComponents += buildHtmlSection(product.explanation, "details")
        }
    }

    /**
     * Returns "brand model" for a cached product, or an empty string when it is not cached.
     * Returning from inside use still closes the Realm.
     */
    fun getTitle(productId: Long): String {
        return databaseRealm.realmRatings.use {
            it.refresh()
            val product = productsRepository.getSingleProductFromCache(productId, it)
            if (product != null) return "${product.brandName} ${product.modelName}"
            return ""
        }
    }

    /**
     * Uses the same lookup as getTitle, applied to the similar model's id.
     */
    private fun getSimilarModelName(similarModelId: Long): String {
        return databaseRealm.realmRatings.use {
            it.refresh()
            val product = productsRepository.getSingleProductFromCache(similarModelId, it)
            if (product != null) return "${product.brandName} ${product.modelName}"
            return ""
        }
    }

    /**
     * Sends the analytics event only when the product is in the cache. Nothing is sent otherwise.
     */
    fun trackProductEvent(productId: Long) {
        databaseRealm.realmRatings.use {
            it.refresh()
            val product = productsRepository.getSingleProductFromCache(productId, it)
            if (product != null) {
                analytics.productDetails(product.path, product.brandName, product.modelName)
            }
        }
    }
}
