// Stand-in for the ad SDK's mediation type: which mediation a load is made for.
package com.moloco.sdk.adapter.mediation

enum class MediationType { MAX_OFFICIAL, CUSTOM_MAX }
