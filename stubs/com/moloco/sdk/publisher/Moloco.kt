// Stand-in for the ad SDK: creates ads, hands out bid tokens and loads full-screen ads offline.
package com.moloco.sdk.publisher

import android.app.Activity
import android.content.Context
import android.util.Log
import com.moloco.sdk.adapter.mediation.MediationType
import com.moloco.sdk.publisher.MolocoAdError.AdCreateError
import com.moloco.sdk.publisher.MolocoAdError.ErrorType

/**
 * Fakes the ad SDK: ad creation fails only for a blank unit id, bid tokens fail only while
 * bidTokenError is set, and load always succeeds.
 */
enum class AdFormatType { INTERSTITIAL, REWARDED }

class MolocoAdError {
    enum class ErrorType { SDK_INVALID_CONFIGURATION, NETWORK_ERROR }

    class AdCreateError(val errorType: ErrorType)
}

class InterstitialAd

class RewardedInterstitialAd

object Moloco {
    var bidTokenError: ErrorType? = null

    fun createInterstitial(adUnitId: String, callback: (InterstitialAd?, AdCreateError?) -> Unit) =
        if (adUnitId.isBlank()) callback(null, invalidConfiguration()) else callback(InterstitialAd(), null)

    fun createRewardedInterstitial(adUnitId: String, callback: (RewardedInterstitialAd?, AdCreateError?) -> Unit) =
        if (adUnitId.isBlank()) callback(null, invalidConfiguration()) else callback(RewardedInterstitialAd(), null)

    private fun invalidConfiguration() = AdCreateError(ErrorType.SDK_INVALID_CONFIGURATION)

    fun getBidToken(context: Context, listener: (String, ErrorType?) -> Unit) =
        listener(if (bidTokenError == null) "token-${context.packageName}" else "", bidTokenError)
}

class FullscreenAdAdapter {
    fun load(
        adUnitId: String,
        adFormatType: AdFormatType,
        activity: Activity,
        ad: Any,
        listener: (ErrorType?) -> Unit,
        mediationType: MediationType,
        bidToken: String? = null,
    ) {
        Log.i("FullscreenAdAdapter", "$adFormatType $adUnitId for $mediationType, bid token $bidToken")
        listener(null)
    }
}
