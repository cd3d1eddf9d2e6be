// Stand-in for the Facebook Audience Network ad type.
package com.facebook.ads;

/**
 * An ad; listeners are told which one an event is about.
 */
public interface Ad {
}
