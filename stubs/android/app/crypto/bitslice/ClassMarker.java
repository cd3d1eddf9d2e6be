// Stand-in for the ad SDK's class marker annotation.
package app.crypto.bitslice;

@interface ClassMarker {
}
