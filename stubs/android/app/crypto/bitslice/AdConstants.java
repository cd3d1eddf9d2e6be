// Stand-in for the ad SDK's request constants: the error codes and genders.
package app.crypto.bitslice;

public final class AdConstants {

    public enum ErrorCode {
        INTERNAL_ERROR,
        INVALID_REQUEST,
        NETWORK_ERROR,
        NO_FILL
    }

    public enum Gender {
        UNKNOWN,
        MALE,
        FEMALE
    }
}
