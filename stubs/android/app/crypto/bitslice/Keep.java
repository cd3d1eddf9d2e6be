// Stand-in for the ad SDK's @Keep annotation (keeps a class through code shrinking).
package app.crypto.bitslice;

@interface Keep {
}
