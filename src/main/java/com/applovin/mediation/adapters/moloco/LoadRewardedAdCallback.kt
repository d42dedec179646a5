/*
 * Handles the result of creating a Moloco rewarded interstitial ad and reports it to a MAX
 * rewarded listener. A created ad is handed to the adapter's shared fullscreenAdAdapter with a
 * load listener built for this format. In officialMode a bid token is fetched first, logged, and
 * sent with MediationType.MAX_OFFICIAL; otherwise the ad loads without a token as CUSTOM_MAX.
 */
package com.applovin.mediation.adapters.moloco

import android.app.Activity
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapters.moloco.MolocoMediationAdapter.Companion.toMaxErrorCode
import com.moloco.sdk.adapter.mediation.MediationType
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAd

internal class LoadRewardedAdCallback(
    private val listener: MaxRewardedAdapterListener,
    private val adapter: MolocoMediationAdapter,
    private val activity: Activity,
    private val adUnitId: String,
    private val adFormatType: AdFormatType,
) : (RewardedInterstitialAd?, MolocoAdError.AdCreateError?) -> Unit {
    override fun invoke(
        ad: RewardedInterstitialAd?,
        e: MolocoAdError.AdCreateError?,
    ) {
        // Without an ad object the load fails as SDK_INVALID_CONFIGURATION, and the creation error
        // passed in is not forwarded.
        if (ad == null) {
            listener.onRewardedAdLoadFailed(MolocoAdError.ErrorType.SDK_INVALID_CONFIGURATION.toMaxErrorCode())
            return
        }

        if (adapter.officialMode) {
            // Both outcomes of the token fetch are logged before the check below, so a successful
            // fetch still logs with a null error.
            Moloco.getBidToken(activity) { bidToken, e ->
                MolocoLogger.adapter(
                    adapter.logger.TAG,
                    adapter.logger.isDebugBuild,
                    "${adFormatType.toTitlecase()} Fetched bidToken with error: $e",
                )
                // A token error stops the load here and reaches the listener after conversion by
                // toMaxErrorCode.
                if (e != null) {
                    listener.onRewardedAdLoadFailed(e.toMaxErrorCode())
                    return@getBidToken
                }
                adapter.fullscreenAdAdapter.load(
                    adUnitId,
                    adFormatType,
                    activity,
                    ad,
                    adapter.createFullscreenAdLoadListener(adFormatType, listener),
                    MediationType.MAX_OFFICIAL,
                    bidToken,
                )
            }
        } else {
            // This path makes the same load call as the official one, but with no bid token and
            // the CUSTOM_MAX mediation type.
            adapter.fullscreenAdAdapter.load(
                adUnitId,
                adFormatType,
                activity,
                ad,
                adapter.createFullscreenAdLoadListener(adFormatType, listener),
                MediationType.CUSTOM_MAX,
            )
        }
    }
}
