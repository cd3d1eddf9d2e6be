// Stand-in for the ad SDK's listener of events that a web view sends with a map of values.
package app.crypto.bitslice;

import java.util.Map;

interface ValueListener {
    void forward(Object source, Map<String, String> values);
}
