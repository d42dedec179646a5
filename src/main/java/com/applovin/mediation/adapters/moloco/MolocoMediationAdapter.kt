/*
 * Starts interstitial and rewarded loads by asking the ad SDK to create the ad with a per-format
 * callback that holds the listener, this adapter, the activity and the unit id.
 * createFullscreenAdLoadListener builds the function that ends a load, turning a nullable SDK
 * error into the host's loaded or failed call through toMaxErrorCode.
 */
package com.applovin.mediation.adapters.moloco

import android.app.Activity
import com.applovin.mediation.adapter.listeners.*
import com.moloco.sdk.publisher.*
import com.moloco.sdk.publisher.MolocoAdError.ErrorType
import com.sytador.dude.BuildConfig

/** The adapter that the host calls to load ads, in officialMode with a bid token. */
class MolocoMediationAdapter(val officialMode: Boolean) {
    val logger = Logger("MolocoMediationAdapter", BuildConfig.DEBUG)
    val fullscreenAdAdapter = FullscreenAdAdapter()

    class Logger(val TAG: String, val isDebugBuild: Boolean)

    fun loadInterstitialAd(adUnitId: String, activity: Activity, listener: MaxInterstitialAdapterListener) =
        Moloco.createInterstitial(adUnitId, LoadInterstitialAdCallback(listener, this, activity, adUnitId, AdFormatType.INTERSTITIAL))

    fun loadRewardedAd(adUnitId: String, activity: Activity, listener: MaxRewardedAdapterListener) =
        Moloco.createRewardedInterstitial(adUnitId, LoadRewardedAdCallback(listener, this, activity, adUnitId, AdFormatType.REWARDED))

    /**
     * A null error means success. The listener is cast to the interface of its format, so a
     * listener without that interface throws ClassCastException. Any format other than
     * INTERSTITIAL is treated as rewarded.
     */
    fun createFullscreenAdLoadListener(adFormatType: AdFormatType, listener: MaxAdapterListener): (ErrorType?) -> Unit =
        { e ->
            if (adFormatType == AdFormatType.INTERSTITIAL) {
                listener as MaxInterstitialAdapterListener
                if (e == null) listener.onInterstitialAdLoaded() else listener.onInterstitialAdLoadFailed(e.toMaxErrorCode())
            } else {
                listener as MaxRewardedAdapterListener
                if (e == null) listener.onRewardedAdLoaded() else listener.onRewardedAdLoadFailed(e.toMaxErrorCode())
            }
        }

    companion object {
        /**
         * NETWORK_ERROR gives NO_CONNECTION, and every other type, such as
         * SDK_INVALID_CONFIGURATION, gives INVALID_CONFIGURATION.
         */
        fun ErrorType.toMaxErrorCode() =
            if (this == ErrorType.NETWORK_ERROR) MaxAdapterError.NO_CONNECTION else MaxAdapterError.INVALID_CONFIGURATION
    }
}

/**
 * For example, REWARDED becomes "Rewarded".
 */
internal fun AdFormatType.toTitlecase() = name.lowercase().replaceFirstChar { it.uppercase() }
