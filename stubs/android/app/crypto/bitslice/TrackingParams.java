// Stand-in for the ad SDK's tracking parameters handed to a new ad view.
package app.crypto.bitslice;

final class TrackingParams {
}
