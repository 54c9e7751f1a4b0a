/*
 * Converts a Persian string into a string of letter-form codes and reverses it for right-to-left
 * output. Each Persian letter becomes a code from 128 to 254, chosen by where it sits in a word.
 * Many letters look only at whether the next character is a space or the end of the text. ALIF
 * looks only at the letter before it, and AIN, GHAIN, HEH and YE look both ways. LAM followed by
 * ALIF becomes one ligature code plus a space, and ASCII digits map to 128 to 137. The single
 * static method keeps no state, and the returned string is the mapped array reversed character by
 * character.
 */
package printer;

/**
 * Holds only the static mapping method below, so it has no fields and no setup before a call.
 */
public class PersianAsciiMap {
    /**
     * The result always has the same length as the input, and input position k lands at output
     * position length-1-k. An empty string gives an empty string. A null argument throws
     * NullPointerException at the first length() call.
     */
    public static String MapToAscii(String persianString) {
        int I;
        // The untouched characters stay in text so that neighbour checks always see the original
        // letters. tmpArray2 is written as the loop goes, and the LAM case even overwrites the
        // following slot, so it cannot serve for these checks.
        char[] text = new char[persianString.length()];
        for (I = 0; I < persianString.length(); I++) {
            text[I] = persianString.charAt(I);
        }

        // Every slot of this array is written exactly once by the loop below. The slot after a LAM
        // that starts a LAM-ALIF pair is written by the LAM case, not by the ALIF case.
        char[] tmpArray2 = new char[persianString.length()];
        for (I = 0; I < text.length; I++) {
            // The switch is on the original Unicode character. A break inside a case block leaves
            // this switch, not the for loop, so an early break only skips the remaining
            // assignments for the current character.
            switch (text[I]) {
                case '\u0627': { // ALIF
                    // ALIF at the start of the text has no letter to join to, so it takes the
                    // standalone code 144.
                    if (I - 1 < 0) {
                        tmpArray2[I] = (char) 144;
                        break;
                    }

                    // A space before ALIF also means nothing joins to it, giving 144.
                    if (text[I - 1] == ' ') {
                        tmpArray2[I] = (char) 144;
                        break;
                    }

                    // The joined code 145 is chosen only when the previous original character is
                    // one of the letters listed here. Any other character gives 144, including
                    // ALIF, DAL, REH, WAW, a digit or punctuation. For example, in the pair U+0628
                    // U+0627 the ALIF at index 1 sees BAA before it and gets 145.
                    switch (text[I - 1]) {
                        // previous letter connects to the next letter
                        case '\u062a':
                        case '\u062b':
                        case '\u062c':
                        case '\u062d':
                        case '\u062e':
                        case '\u0633':
                        case '\u0634':
                        case '\u0635':
                        case '\u0636':
                        case '\u0637':
                        case '\u0638':
                        case '\u0639':
                        case '\u063a':
                        case '\u0641':
                        case '\u0642':
                        case '\u0643':
                        case '\u0644':
                        case '\u0645':
                        case '\u0646':
                        case '\u0647':
                        case '\u0626':
                        case '\u0628':
                        case '\u064a':
                        case '\u067e':
                        case '\u0686':
                        case '\u06a9':
                        case '\u06af':
                        case '\u06cc': {
                            tmpArray2[I] = (char) 145;
                            break;
                        }

                        // This branch also covers letters that have their own case further down
                        // but are missing from the list, such as U+0622.
                        default: // previous letter does not connect to the next letter
                            tmpArray2[I] = (char) 144;
                            break;
                    }
                }
                break;
                // BAA sets the pattern followed by most joining letters below. At the end of the
                // text, or before a space, it takes the lower code (146). Otherwise it takes the
                // higher, connected code (147).
                case '\u0628': {
                    //BAA
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 146;
                        break;
                    }
                    // Only a literal space counts as a break. A digit, punctuation mark, newline
                    // or Latin letter after BAA still selects 147, so "ب." maps the BAA to 147.
                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 146;
                        break;
                    }
                    // next letter is connectable
                    tmpArray2[I] = (char) 147;
                }
                break;
                // PEH follows the BAA pattern, with 148 at a break and 149 when followed by any
                // other character.
                case '\u067e': { // PEH
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 148;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 148;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 149;
                }
                break;
                // TEH follows the same pattern, with 150 at the end or before a space and 151
                // otherwise.
                case '\u062a': { // TEH
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 150;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 150;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 151;
                }
                break;
                // THEH follows the same pattern, with codes 152 and 153.
                case '\u062b': { // THEH
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 152;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 152;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 153;
                }
                break;
                // JEEM follows the same pattern, with codes 154 and 155.
                case '\u062c': { // JEEM
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 154;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 154;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 155;
                }
                break;
                // TCHEH follows the same pattern, with codes 156 and 157.
                case '\u0686': { // TCHEH
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 156;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 156;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 157;
                }
                break;
                // HAA follows the same pattern, with codes 158 and 159.
                case '\u062d': { // HAA
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 158;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 158;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 159;
                }
                break;
                // KHAA follows the same pattern, with codes 160 and 161.
                case '\u062e': { // KHAA
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 160;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 160;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 161;
                }
                break;
                // This letter and the four after it (codes 162 to 166) take one code whatever
                // their neighbours are. They are also absent from the previous-letter lists, so an
                // ALIF or YE that follows them gets its unjoined code.
                case '\u062f': {
                    // non-connectable letter
                    tmpArray2[I] = (char) 162;
                }
                break;
                case '\u0630': {
                    // non-connectable letter
                    tmpArray2[I] = (char) 163;
                }
                break;
                case '\u0631': {
                    // non-connectable letter
                    tmpArray2[I] = (char) 164;
                }
                break;
                case '\u0632': {
                    // non-connectable letter
                    tmpArray2[I] = (char) 165;
                }
                break;
                case '\u0698': { // JEH
                    // non-connectable letter
                    tmpArray2[I] = (char) 166;
                }
                break;
                // SEEN follows the BAA pattern, with 167 at the end or before a space and 168
                // otherwise.
                case '\u0633': { // SEEN
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 167;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 167;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 168;
                }
                break;
                // SHEEN follows the same pattern, with codes 169 and 170.
                case '\u0634': { // SHEEN
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 169;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 169;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 170;
                }
                break;
                // SAD follows the same pattern, with codes 171 and 172.
                case '\u0635': { // SAD
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 171;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 171;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 172;
                }
                break;
                // DAD follows the same pattern, with codes 173 and 174.
                case '\u0636': { // DAD
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 173;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 173;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 174;
                }
                break;
                // TAH gets the one code 175 in every position. It is still listed as a joining
                // letter in the ALIF and YE neighbour checks, so a following ALIF gets 145.
                case '\u0637': { // TAH
                    // single form
                    tmpArray2[I] = (char) 175;
                }
                break;
                // ZAH likewise gets one code, 224, in every position, and it also counts as
                // joining for a following ALIF or YE.
                case '\u0638': { // ZAH
                    // single form
                    tmpArray2[I] = (char) 224;
                }
                break;
                // AIN needs both neighbours. "Break before" means index 0 or a space; "break
                // after" means the end of the text or a space. A break on both sides gives 225
                // (separate). A break before and a letter after gives 228 (initial). A letter
                // before and a break after gives 226 (final). Letters on both sides give 227
                // (medial). Any non-space character counts as a letter here, even DAL.
                case '\u0639': { // AIN

                    // Checking I-1 >= 0 first keeps text[I-1] from reading index -1. The I+1 <
                    // text.length checks below guard the other side in the same way.
                    if (I - 1 >= 0) {
                        // previous letter exists

                        if (text[I - 1] == ' ') {
                            // previous letter is a space
                            if (I + 1 < text.length) {
                                // next letter exists
                                if (text[I + 1] == ' ') {
                                    // AIN is separate
                                    tmpArray2[I] = (char) 225;
                                } else {
                                    // AIN is initial
                                    tmpArray2[I] = (char) 228;
                                }
                            } else {
                                // AIN is separate
                                tmpArray2[I] = (char) 225;
                            }
                        } else {
                            // previous letter is not a space
                            if (I + 1 < text.length) {
                                // next letter exists
                                if (text[I + 1] == ' ') {
                                    // AIN is final
                                    tmpArray2[I] = (char) 226;
                                } else {
                                    // AIN is medial
                                    tmpArray2[I] = (char) 227;
                                }
                            } else {
                                // AIN is final
                                tmpArray2[I] = (char) 226;
                            }
                        }
                    } else {
                        // previous letter does not exist
                        if (I + 1 < text.length) {
                            // next letter exists
                            if (text[I + 1] == ' ') {
                                // AIN is separate
                                tmpArray2[I] = (char) 225;
                            } else {
                                // AIN is initial
                                tmpArray2[I] = (char) 228;
                            }
                        } else {
                            // AIN is separate
                            tmpArray2[I] = (char) 225;
                        }
                    }
                }
                break;
                // GHAIN uses the same four-way decision as AIN: 229 separate, 232 initial, 230
                // final and 231 medial. For example, GHAIN alone at index 0 of a one-character
                // text gets 229.
                case '\u063a': { // GHAIN
                    if (I - 1 >= 0) {
                        // previous letter exists

                        if (text[I - 1] == ' ') {
                            // previous letter is a space
                            if (I + 1 < text.length) {
                                // next letter exists

                                if (text[I + 1] == ' ') {
                                    // GHAIN is separate
                                    tmpArray2[I] = (char) 229;
                                } else {
                                    // GHAIN is initial
                                    tmpArray2[I] = (char) 232;
                                }
                            } else {
                                // GHAIN is separate
                                tmpArray2[I] = (char) 229;
                            }
                        } else {
                            // previous letter is not a space
                            if (I + 1 < text.length) {
                                // next letter exists

                                if (text[I + 1] == ' ') {
                                    // GHAIN is final
                                    tmpArray2[I] = (char) 230;
                                } else {
                                    // GHAIN is medial
                                    tmpArray2[I] = (char) 231;
                                }
                            } else {
                                // GHAIN is final
                                tmpArray2[I] = (char) 230;
                            }
                        }
                    } else {
                        // previous letter does not exist
                        if (I + 1 < text.length) {
                            // next letter exists
                            if (text[I + 1] == ' ') {
                                // GHAIN is separate
                                tmpArray2[I] = (char) 229;
                            } else {
                                // GHAIN is initial
                                tmpArray2[I] = (char) 232;
                            }
                        } else {
                            // GHAIN is separate
                            tmpArray2[I] = (char) 229;
                        }
                    }
                }
                break;
                // FEH follows the BAA pattern, with 233 at the end or before a space and 234
                // otherwise.
                case '\u0641': { // FEH
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 233;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 233;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 234;
                }
                break;
                // QAF follows the same pattern, with codes 235 and 236.
                case '\u0642': { // QAF
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 235;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 235;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 236;
                }
                break;
                // LAM has three outcomes. It takes 241 at the end or before a space, and 242 as a
                // ligature when an ALIF follows. Before any other character it takes 243.
                case '\u0644': { // LAM
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 241;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 241;
                        break;
                    }

                    // This comparison cannot run past the array, because the first check in this
                    // case already guarantees that index I+1 exists.
                    if (text[I + 1] == '\u0627') {
                        // LAM-ALIF ligature, the ALIF position is left blank
                        tmpArray2[I] = (char) 242;
                        // The ALIF slot is filled with a space so the output stays the same length
                        // as the input. The text array still holds the ALIF.
                        tmpArray2[I + 1] = ' ';
                        // This increment plus the for loop's own increment skips the ALIF, so the
                        // ALIF case never runs for it. For example, U+0644 U+0627 gives tmpArray2
                        // = [242, ' '], and after reversal the result is [' ', 242].
                        I++;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 243;
                }
                break;
                // NOON follows the BAA pattern, with 246 at the end or before a space and 247
                // otherwise.
                case '\u0646': { // NOON
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 246;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 246;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 247;
                }
                break;
                // MEEM follows the same pattern, with codes 244 and 245.
                case '\u0645': { // MEEM
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 244;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 244;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 245;
                }
                break;
                // HEH makes the same four-way neighbour test as AIN, but the separate and final
                // forms share the code 249. So only a letter after it changes the result: 251 if a
                // break comes before, 250 if a letter comes before. For example, for HEH between
                // two letters in "bhb"-like input the code is 250.
                case '\u0647': { // HEH

                    if (I - 1 >= 0) {
                        // previous letter exists

                        if (text[I - 1] == ' ') {
                            // previous letter is a space
                            if (I + 1 < text.length) {
                                // next letter exists
                                if (text[I + 1] == ' ') {
                                    // heh is separate
                                    tmpArray2[I] = (char) 249;
                                } else {
                                    // heh is initial
                                    tmpArray2[I] = (char) 251;
                                }
                            } else {
                                // heh is separate
                                tmpArray2[I] = (char) 249;
                            }
                        } else {
                            // previous letter is not a space
                            if (I + 1 < text.length) {
                                // next letter exists
                                if (text[I + 1] == ' ') {
                                    // heh is final
                                    tmpArray2[I] = (char) 249;
                                } else {
                                    // heh is medial
                                    tmpArray2[I] = (char) 250;
                                }
                            } else {
                                // heh is final
                                tmpArray2[I] = (char) 249;
                            }
                        }
                    } else {
                        // previous letter does not exist
                        if (I + 1 < text.length) {
                            // next letter exists
                            if (text[I + 1] == ' ') {
                                // heh is separate
                                tmpArray2[I] = (char) 249;
                            } else {
                                // heh is initial
                                tmpArray2[I] = (char) 251;
                            }
                        } else {
                            // heh is separate
                            tmpArray2[I] = (char) 249;
                        }
                    }
                }
                break;
                // WAW gets the single code 248 and is absent from the neighbour lists, so it
                // counts as non-joining for a following ALIF or YE.
                case '\u0648': { // WAW
                    // non-connectable letter
                    tmpArray2[I] = (char) 248;
                }
                break;
                // GAF follows the BAA pattern, with 239 at the end or before a space and 240
                // otherwise.
                case '\u06af': { // GAF
                    if (I + 1 >= text.length) {
                        tmpArray2[I] = (char) 239;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        tmpArray2[I] = (char) 239;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 240;
                }
                break;
                // The two KAF code points share one pair of codes. Either one at a break gives
                // 237, and either one before any other character gives 238.
                case '\u06a9': // KAF - FARSI
                case '\u0643': // KAF - ARABI
                {
                    if (I + 1 >= text.length) {
                        // next letter does not exist
                        tmpArray2[I] = (char) 237;
                        break;
                    }

                    if (text[I + 1] == ' ') {
                        // next letter is separated pattern
                        tmpArray2[I] = (char) 237;
                        break;
                    }

                    // next letter is connectable
                    tmpArray2[I] = (char) 238;
                }
                break;
                // Both YE code points behave alike. When YE is followed by any non-space character
                // it gets 254, whatever comes before it. At the end of the text or before a space,
                // the previous original character decides: a listed joining letter gives 252, and
                // anything else, including index 0, gives 253. For example, BAA then YE at the end
                // gives 252, and a lone YE gives 253.
                case '\u06cc': // YE FARSI
                case '\u064a': { // YE ARABI
                    if (I + 1 >= text.length) {
                        // next letter does not exist

                        if (I - 1 >= 0) {
                            // previous letter exists

                            switch (text[I - 1]) {
                                // previous letter connects to the next letter
                                case '\u062a':
                                case '\u062b':
                                case '\u062c':
                                case '\u062d':
                                case '\u062e':
                                case '\u0633':
                                case '\u0634':
                                case '\u0635':
                                case '\u0636':
                                case '\u0637':
                                case '\u0638':
                                case '\u0639':
                                case '\u063a':
                                case '\u0641':
                                case '\u0642':
                                case '\u0643':
                                case '\u0644':
                                case '\u0645':
                                case '\u0646':
                                case '\u0647':
                                case '\u0626':
                                case '\u0628':
                                case '\u064a':
                                case '\u067e':
                                case '\u0686':
                                case '\u06a9':
                                case '\u06af':
                                case '\u06cc':
                                    tmpArray2[I] = (char) 252;
                                    break;
                                // A previous character outside the list, such as DAL, WAW, a space
                                // or a digit, leaves YE unjoined.
                                default:
                                    tmpArray2[I] = (char) 253;
                            }
                        } else {
                            // With no previous character, YE at the end of a one-character text is
                            // unjoined.
                            tmpArray2[I] = (char) 253;
                        }
                    } else if (text[I + 1] == ' ') {
                        // next letter is separated

                        if (I - 1 >= 0) {
                            // previous letter exists

                            switch (text[I - 1]) {
                                // previous letter connects to the next letter
                                case '\u062a':
                                case '\u062b':
                                case '\u062c':
                                case '\u062d':
                                case '\u062e':
                                case '\u0633':
                                case '\u0634':
                                case '\u0635':
                                case '\u0636':
                                case '\u0637':
                                case '\u0638':
                                case '\u0639':
                                case '\u063a':
                                case '\u0641':
                                case '\u0642':
                                case '\u0643':
                                case '\u0644':
                                case '\u0645':
                                case '\u0646':
                                case '\u0647':
                                case '\u0626':
                                case '\u0628':
                                case '\u064a':
                                case '\u067e':
                                case '\u0686':
                                case '\u06a9':
                                case '\u06af':
                                case '\u06cc':
                                    tmpArray2[I] = (char) 252;
                                    break;
                                default:
                                    tmpArray2[I] = (char) 253;
                            }
                        } else {
                            tmpArray2[I] = (char) 253;
                        }
                    } else {
                        // next letter is connectable
                        tmpArray2[I] = (char) 254;
                    }
                }
                break;
                // ALIF WITH MADDA takes the single code 141 whatever its neighbours are. It is
                // absent from the neighbour lists, so a following ALIF or YE treats it as
                // non-joining.
                case '\u0622': // ALIF WITH MADDA
                    tmpArray2[I] = (char) 141;
                    break;

                // Each digit maps to its value plus 128. For example, '7' becomes 135. The mapped
                // digits are reversed along with everything else, so "12" comes back as the codes
                // 130, 129.
                case '0':
                    tmpArray2[I] = (char) 128;
                    break;
                case '1':
                    tmpArray2[I] = (char) 129;
                    break;
                case '2':
                    tmpArray2[I] = (char) 130;
                    break;
                case '3':
                    tmpArray2[I] = (char) 131;
                    break;
                case '4':
                    tmpArray2[I] = (char) 132;
                    break;
                case '5':
                    tmpArray2[I] = (char) 133;
                    break;
                case '6':
                    tmpArray2[I] = (char) 134;
                    break;
                case '7':
                    tmpArray2[I] = (char) 135;
                    break;
                case '8':
                    tmpArray2[I] = (char) 136;
                    break;
                case '9':
                    tmpArray2[I] = (char) 137;
                    break;
                // all other characters are kept as they are
                default:
                    tmpArray2[I] = text[I];
            }
        }

        byte[] tmpArray = new byte[text.length];
        byte[] plainRun = new byte[text.length];

        // Mirror the text, keeping runs of plain characters in their order
        int start = -1;
        int end = 0;
        int length = 0;
        for (I = 0; I < text.length; I++) {
            if (tmpArray2[I] >= '\u0080' || tmpArray2[I] == ' ') {
                // mapped letter or space
                if (length >= 1) {
                    // copy the pending plain run to its mirrored position
                    length--;
                    while (start <= end) {
                        tmpArray[text.length - start - 1] = plainRun[length];
                        start++;
                        length--;
                    }
                    start = -1;
                    length = 0;
                    end = 0;
                }

                tmpArray[text.length - I - 1] = (byte) tmpArray2[I];
            } else {
                // plain character, collected into the current run
                if (start == -1) {
                    start = I;
                }

                plainRun[length++] = (byte) tmpArray2[I];
                end = I;
            }

        }

        // If the text ends with a plain run
        if (start != -1) {
            length--;
            while (start <= end) {
                tmpArray[text.length - 1 - start] = plainRun[length];
                start++;
                length--;
            }
        }

        // RTL reversing
        char[] tempArray = new char[tmpArray2.length];

        for (I = 0; I < tmpArray2.length; I++) {
            tempArray[I] = tmpArray2[tmpArray2.length - I - 1];
        }

        for (I = 0; I < tmpArray.length; I++) {
            if (tmpArray[I] == 0) {
                tmpArray[I] = ' ';
            }
        }

        // Mapped letters come back as chars U+0080 to U+00FE, while copied characters keep their
        // original values.
        return (new String(tempArray));
    }
}
