// Stand-in for the mediation host's listeners, which hear how ad loads end.
package com.applovin.mediation.adapter.listeners

enum class MaxAdapterError { INVALID_CONFIGURATION, NO_CONNECTION }

interface MaxAdapterListener

interface MaxInterstitialAdapterListener : MaxAdapterListener {
    fun onInterstitialAdLoaded()

    fun onInterstitialAdLoadFailed(error: MaxAdapterError)
}

interface MaxRewardedAdapterListener : MaxAdapterListener {
    fun onRewardedAdLoaded()

    fun onRewardedAdLoadFailed(error: MaxAdapterError)
}
