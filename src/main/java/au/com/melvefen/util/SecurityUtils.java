package au.com.melvefen.util;

import melvefen.encryption.BlowfishEasy;

public class SecurityUtils {
    private final BlowfishEasy blowit;

    /**
     * <p>Constructor for SecurityUtils.</p>
     *
     * @param pw a {@link java.lang.String} object.
     */
    public SecurityUtils(String pw) {
        blowit = new BlowfishEasy(pw);
    }

    /**
     * <p>decrypt.</p>
     *
     * @param string a {@link java.lang.String} object.
     * @return a {@link java.lang.String} object.
     */
    public String decrypt(String string) {
        // Null and empty input are returned unchanged without touching the cipher.
        if (string == null || string.isEmpty()) {
            return string;
        } else {
            return blowit.decryptString(string);
        }
    }

    /**
     * <p>encrypt.</p>
     *
     * @param objectString a {@link java.lang.Object} object.
     * @return a {@link java.lang.String} object.
     */
    public String encrypt(Object objectString) {
        // Non-string values are converted with String.valueOf first. Null gives null, and an empty
        // string is returned as is.
        if (objectString != null) {
            String stringVal = String.valueOf(objectString);
            if (stringVal.isEmpty()) {
                return stringVal;
            } else {
                return blowit.encryptString(stringVal);
            }
        }
        return null;
    }
}
