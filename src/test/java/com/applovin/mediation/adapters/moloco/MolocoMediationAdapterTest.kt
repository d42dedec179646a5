/*
 * Checks the adapter under Robolectric against stub SDK and host listener classes. Each test loads
 * through the adapter, or calls its load listener directly, then compares the strings the host
 * listener heard and the Log messages captured for a tag. HostExample runs one load pair set up
 * from system properties and only prints what happens.
 */
package com.applovin.mediation.adapters.moloco

import android.app.Activity
import com.applovin.mediation.adapter.listeners.*
import com.moloco.sdk.publisher.*
import com.moloco.sdk.publisher.MolocoAdError.ErrorType
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog

/**
 * Implements both listener interfaces so that one instance serves either format. Each callback
 * becomes a string such as "rewarded NO_CONNECTION", which uses the enum's name.
 */
class HostListener(private val hear: (String) -> Unit) : MaxInterstitialAdapterListener, MaxRewardedAdapterListener {
    override fun onInterstitialAdLoaded() = hear("interstitial loaded")

    override fun onInterstitialAdLoadFailed(error: MaxAdapterError) = hear("interstitial $error")

    override fun onRewardedAdLoaded() = hear("rewarded loaded")

    override fun onRewardedAdLoadFailed(error: MaxAdapterError) = hear("rewarded $error")
}

/**
 * Loads the interstitial before the rewarded ad with the same listener, and the tests that compare
 * lists depend on this order.
 */
fun MolocoMediationAdapter.loadBoth(adUnitId: String, listener: HostListener) {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    loadInterstitialAd(adUnitId, activity, listener)
    loadRewardedAd(adUnitId, activity, listener)
}

@RunWith(RobolectricTestRunner::class)
class HostExample {
    @Test
    fun run() {
        ShadowLog.stream = System.out
        // Only the property value "true" selects official mode. An absent "unit" becomes an empty
        // string, which is blank, so both loads would fail as in
        // blankAdUnitFailsWithInvalidConfiguration.
        MolocoMediationAdapter(System.getProperty("official") == "true")
            .loadBoth(System.getProperty("unit").orEmpty(), HostListener(::println))
    }
}

@RunWith(RobolectricTestRunner::class)
class MolocoMediationAdapterTest {
    private val heard = mutableListOf<String>()
    private val listener = HostListener { heard += it }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @After
    fun resetBidTokenError() {
        Moloco.bidTokenError = null
    }

    @Test
    fun loadsInterstitial() {
        MolocoMediationAdapter(true).loadInterstitialAd("u", activity, listener)
        // The token text comes from the stub's getBidToken, which builds it from the context's
        // package name.
        assertEquals(listOf("INTERSTITIAL u for MAX_OFFICIAL, bid token token-${activity.packageName}"), logs("FullscreenAdAdapter"))
        assertEquals(listOf("interstitial loaded"), heard)
    }

    @Test
    fun loadsRewarded() {
        MolocoMediationAdapter(true).loadRewardedAd("u", activity, listener)
        assertEquals(listOf("REWARDED u for MAX_OFFICIAL, bid token token-${activity.packageName}"), logs("FullscreenAdAdapter"))
        assertEquals(listOf("rewarded loaded"), heard)
    }

    @Test
    fun otherModeLoadsAsCustomMaxWithoutToken() {
        MolocoMediationAdapter(false).loadBoth("u", listener)
        val loads = listOf("INTERSTITIAL u for CUSTOM_MAX, bid token null", "REWARDED u for CUSTOM_MAX, bid token null")
        assertEquals(loads, logs("FullscreenAdAdapter"))
    }

    @Test
    fun blankAdUnitFailsWithInvalidConfiguration() {
        // " " is blank, so the stub rejects it at ad creation with SDK_INVALID_CONFIGURATION,
        // which maps to INVALID_CONFIGURATION.
        MolocoMediationAdapter(true).loadBoth(" ", listener)
        assertEquals(listOf("interstitial INVALID_CONFIGURATION", "rewarded INVALID_CONFIGURATION"), heard)
    }

    @Test
    fun bidTokenErrorEndsLoadWithMappedError() {
        Moloco.bidTokenError = ErrorType.NETWORK_ERROR
        MolocoMediationAdapter(true).loadBoth("u", listener)
        assertEquals(listOf("interstitial NO_CONNECTION", "rewarded NO_CONNECTION"), heard)
        // Only the rewarded load's message is expected under the adapter's tag.
        assertEquals(listOf("Rewarded Fetched bidToken with error: NETWORK_ERROR"), logs("MolocoMediationAdapter"))
    }

    @Test
    fun failedLoadReachesListenerOfItsFormat() {
        MolocoMediationAdapter(true).run {
            // Calling the built listeners directly skips the SDK and checks both branches of the
            // error mapping.
            createFullscreenAdLoadListener(AdFormatType.INTERSTITIAL, listener)(ErrorType.NETWORK_ERROR)
            createFullscreenAdLoadListener(AdFormatType.REWARDED, listener)(ErrorType.SDK_INVALID_CONFIGURATION)
        }
        assertEquals(listOf("interstitial NO_CONNECTION", "rewarded INVALID_CONFIGURATION"), heard)
    }
}
