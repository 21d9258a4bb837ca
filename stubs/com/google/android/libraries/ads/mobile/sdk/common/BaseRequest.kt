// Stand-in for the ad SDK's BaseRequest, which l1 uses (the SDK itself can't be had here); l1 only
// holds it and hands it on, so it has no members.
package com.google.android.libraries.ads.mobile.sdk.common

class BaseRequest
