/*
 * Maps integer codes 0 to 32 to control strings, each made of the shared two-character
 * ESCAPE_CHARACTERS prefix followed by a short ASCII suffix, for callers inside this package. A
 * code outside that range gives an empty string.
 */
package printer.printercontroll;

public final class EscapeSequence {

    /**
     * Both bytes are below 0x80, so decoding with the default charset gives the same two
     * characters on ASCII-compatible platforms; because the field is public and non-final,
     * reassigning it changes every later result of getString.
     */
    public static String ESCAPE_CHARACTERS = new String(new byte[]{0x1b, 0x7c});

    /**
     * Returning the escape sequence according to the code provided,
     * or an empty string for an unknown code.
     */
    static String getString(int code) {
        // The sequence stays empty for any code without a case, such as -1 or 33, since the switch
        // has no default.
        String sequence = "";
        switch (code) {
            case 0:
                sequence = ESCAPE_CHARACTERS + "N";
                break;
            case 1:
                sequence = ESCAPE_CHARACTERS + "aM";
                break;
            case 2:
                sequence = ESCAPE_CHARACTERS + "bM";
                break;
            case 3:
                sequence = ESCAPE_CHARACTERS + "cM";
                break;
            case 4:
                sequence = ESCAPE_CHARACTERS + "lA";
                break;
            case 5:
                sequence = ESCAPE_CHARACTERS + "cA";
                break;
            case 6:
                sequence = ESCAPE_CHARACTERS + "rA";
                break;
            case 7:
                // Codes 7 to 12 come in pairs: the even code repeats the odd code's suffix with a
                // leading "!", e.g. 9 gives "uC" and 10 gives "!uC".
                sequence = ESCAPE_CHARACTERS + "bC";
                break;
            case 8:
                sequence = ESCAPE_CHARACTERS + "!bC";
                break;
            case 9:
                sequence = ESCAPE_CHARACTERS + "uC";
                break;
            case 10:
                sequence = ESCAPE_CHARACTERS + "!uC";
                break;
            case 11:
                sequence = ESCAPE_CHARACTERS + "rvC";
                break;
            case 12:
                sequence = ESCAPE_CHARACTERS + "!rvC";
                break;
            case 13:
                // Codes 13 to 16 put the digits 1 to 4 before C, so code n gives the digit n minus
                // 12.
                sequence = ESCAPE_CHARACTERS + "1C";
                break;
            case 14:
                sequence = ESCAPE_CHARACTERS + "2C";
                break;
            case 15:
                sequence = ESCAPE_CHARACTERS + "3C";
                break;
            case 16:
                sequence = ESCAPE_CHARACTERS + "4C";
                break;
            case 17:
                // Codes 17 to 24 put the digit n minus 16 before "hC", e.g. 20 yields "4hC".
                sequence = ESCAPE_CHARACTERS + "1hC";
                break;
            case 18:
                sequence = ESCAPE_CHARACTERS + "2hC";
                break;
            case 19:
                sequence = ESCAPE_CHARACTERS + "3hC";
                break;
            case 20:
                sequence = ESCAPE_CHARACTERS + "4hC";
                break;
            case 21:
                sequence = ESCAPE_CHARACTERS + "5hC";
                break;
            case 22:
                sequence = ESCAPE_CHARACTERS + "6hC";
                break;
            case 23:
                sequence = ESCAPE_CHARACTERS + "7hC";
                break;
            case 24:
                sequence = ESCAPE_CHARACTERS + "8hC";
                break;
            case 25:
                // Codes 25 to 32 follow the same scheme with "vC" and the digit n minus 24, so 29
                // yields "5vC".
                sequence = ESCAPE_CHARACTERS + "1vC";
                break;
            case 26:
                sequence = ESCAPE_CHARACTERS + "2vC";
                break;
            case 27:
                sequence = ESCAPE_CHARACTERS + "3vC";
                break;
            case 28:
                sequence = ESCAPE_CHARACTERS + "4vC";
                break;
            case 29:
                sequence = ESCAPE_CHARACTERS + "5vC";
                break;
            case 30:
                sequence = ESCAPE_CHARACTERS + "6vC";
                break;
            case 31:
                sequence = ESCAPE_CHARACTERS + "7vC";
                break;
            case 32:
                sequence = ESCAPE_CHARACTERS + "8vC";
                break;
        }
        // The concatenation reads ESCAPE_CHARACTERS at call time, so the result always uses the
        // field's current value.
        return sequence;
    }
}
