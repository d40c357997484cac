package unified.vpn.sdk

/**
 * Adds a request's own fields to its tracking data; data is null when the attempt failed.
 */
interface IAnalyticsExtender<Res> {
    /**
     * Writes into trackingData in place and returns nothing.
     */
    fun extendAnalytics(trackingData: ExternalTrackingData, data: Res?)
}
