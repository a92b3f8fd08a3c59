/*
 * Reads a test resource file as text, trying one relative path and then the other, and returns an
 * empty string when neither read succeeds.
 */
package au.com.melvefen.payattable.utils.core;

import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtil {

    private final static String GRADLE = "src/sharedTest/resources/";

    private final static String IDE = "app/src/sharedTest/resources/";

    public static String readFromFile(String filename) {

        // Any failure, including a missing file, falls through to the next path.
        try {
            // The bytes are decoded with the platform default charset.
            return new String(Files.readAllBytes(Paths.get(GRADLE + filename)));
        } catch (Exception e) {
        }

        try {
            return new String(Files.readAllBytes(Paths.get(IDE + filename)));
        } catch (Exception e) {
        }

        return "";
    }
}
