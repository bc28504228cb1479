package obfuscated;

/**
 * The text, file and message helpers of AppUtils, under the name some callers use.
 */
public class GeneralUtils extends AppUtils {
}
