/*
 * Acts as the completion callback for creating a Moloco interstitial ad, turning the result into
 * either a load request or a load failure for the MAX listener. When an ad object is present, it
 * is loaded through the adapter's shared fullscreenAdAdapter with a load listener built for this
 * format. In officialMode a bid token is first fetched asynchronously and passed along with
 * MediationType.MAX_OFFICIAL.
 */
package com.applovin.mediation.adapters.moloco

import android.app.Activity
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapters.moloco.MolocoMediationAdapter.Companion.toMaxErrorCode
import com.moloco.sdk.adapter.mediation.MediationType
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAdError

internal class LoadInterstitialAdCallback(
    private val listener: MaxInterstitialAdapterListener,
    private val adapter: MolocoMediationAdapter,
    private val activity: Activity,
    private val adUnitId: String,
    private val adFormatType: AdFormatType,
) : (InterstitialAd?, MolocoAdError.AdCreateError?) -> Unit {
    override fun invoke(
        ad: InterstitialAd?,
        e: MolocoAdError.AdCreateError?,
    ) {
        // A null ad always ends the load as SDK_INVALID_CONFIGURATION, whatever creation error
        // came with it.
        if (ad == null) {
            listener.onInterstitialAdLoadFailed(MolocoAdError.ErrorType.SDK_INVALID_CONFIGURATION.toMaxErrorCode())
            return
        }

        if (adapter.officialMode) {
            Moloco.getBidToken(activity) { bidToken, e ->
                if (e != null) {
                    listener.onInterstitialAdLoadFailed(e.toMaxErrorCode())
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
            // Without officialMode no bid token is requested, and the load is tagged CUSTOM_MAX
            // instead.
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
