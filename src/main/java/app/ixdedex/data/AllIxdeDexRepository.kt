/*
 * Fetches category-wise RT listings and topic-based category orders through a Retrofit endpoint
 * interface. Each fetch first reads the stored user account and returns null if there is none. It
 * then calls the fallback endpoints with the user's newUser flag and a bearer token read from
 * preferences. Service clients and the user are built on first access and kept for the
 * repository's lifetime.
 */
package app.ixdedex.data

import app.dispatch2.AnalyticsTracker
import app.category.RTListing
import app.category.TopicBasedCategoryOrderListingResponse
import app.util.SpecialEffectsUtils
import app.util3.AppHelper
import com.jalrivan.app.allhomevideos.domain.AllIxdeDexEndPoints
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.profile.RetrofitClientFactory
import retrofit2.Response

class AllIxdeDexRepository {

	/**
	 * Kotlin's default lazy is synchronized, so the service is created at most once even if
	 * several coroutines touch it concurrently.
	 */
	private val endpointsLazy: Lazy<AllIxdeDexEndPoints?> = lazy {
		AnalyticsTracker.createService(AppHelper.defaultInstance,
				BitmapSslUtils.getSslSocketFactory(),
				AllIxdeDexEndPoints::class.java)
	}

	private val fallbackEndpointsLazy: Lazy<AllIxdeDexEndPoints?> = lazy {
	SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance,
					BitmapSslUtils.getSslSocketFactory(),
					AllIxdeDexEndPoints::class.java)
	}

	// Mock-server clients; created lazily and never read.
	private val secondaryEndpoints: Lazy<AllIxdeDexEndPoints?> = lazy {
		RetrofitClientFactory.createClientWithBaseUrl(
			BitmapSslUtils.getSslSocketFactory(),
			BitmapSslUtils.createTrustManager(),
			"https://secondary-mock.example/"

			).create(AllIxdeDexEndPoints::class.java)

	}

	private val primaryEndpoints: Lazy<AllIxdeDexEndPoints?> = lazy {
		RetrofitClientFactory.createClientWithBaseUrl(
			BitmapSslUtils.getSslSocketFactory(),
			BitmapSslUtils.createTrustManager(),
			"https://primary-mock.example/"
		).create(AllIxdeDexEndPoints::class.java)
	}

	/**
	 * A null result from preferences is cached like any other value, so a user saved after the
	 * first read is not seen by this instance.
	 */
	private val userModelLazy: Lazy<UserAccount?> = lazy {
		PrefsHelper.getObject(
				UserAccount::class.java,
				"KEY_USER_MODEL")
	}

	/**
	 * The result is null when no user is stored or the fallback service is null; otherwise it is
	 * the raw Retrofit response, success or error.
	 */
	suspend fun fetchCategoryWiseRtData(categoryId: String): Response<RTListing.RTListingResponse>? {
		val userModel = this.userModel ?: return null
		val isNewUser = userModel.newUser
		val endpoints =  fallbackEndpoints
		return endpoints?.getCategoryWiseRtData(
			"Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
			isNewUser, categoryId)
	}

	/**
	 * Same guard and token as the category fetch, without a category id.
	 */
	suspend fun fetchTopicBasedCategoryOrders(): Response<TopicBasedCategoryOrderListingResponse>? {
		val userModel = this.userModel ?: return null
		val isNewUser = userModel.newUser
		val endpoints =  fallbackEndpoints
		return endpoints?.getTopicBasedRtListingCategoryOrders(
			"Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
			isNewUser)
	}

	val userModel: UserAccount?
		get() = userModelLazy.value

	val fallbackEndpoints: AllIxdeDexEndPoints?
		get() = fallbackEndpointsLazy.value

	val endpoints: AllIxdeDexEndPoints?
		get() = endpointsLazy.value
}
