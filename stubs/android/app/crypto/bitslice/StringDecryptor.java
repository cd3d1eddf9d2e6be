// Stand-in for the app's string decryptor: the real one decodes EncodedStrings, which stay
// encoded here. It decodes nothing and returns "", so the URLs that the app prefixes with it
// come whole from the server.
package app.crypto.bitslice;

public class StringDecryptor {

    public static String decrypt(byte[] encoded) {
        return "";
    }
}
