/*
 * Builds lookup tables from enum ordinals to small integer case numbers, filled once in the static
 * initializer when the class is first used.
 */
package app.crypto.bitslice;

final class EnumMappingTable {

    /**
     * Indexed by ErrorCode ordinal; INTERNAL_ERROR maps to 1 through NO_FILL to 4, and any
     * constant not listed keeps the default 0.
     */
    static final int[] errorCodeMap = new int[AdConstants.ErrorCode.values().length];

    private static final int[] genderMap;

    static {
        // Each assignment has its own try, so a constant missing from the enum at runtime leaves
        // only its slot at 0 and the rest still fill.
        try {
            errorCodeMap[AdConstants.ErrorCode.INTERNAL_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdConstants.ErrorCode.INVALID_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdConstants.ErrorCode.NETWORK_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCodeMap[AdConstants.ErrorCode.NO_FILL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        genderMap = new int[AdConstants.Gender.values().length];
        try {
            genderMap[AdConstants.Gender.FEMALE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            genderMap[AdConstants.Gender.MALE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            genderMap[AdConstants.Gender.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
