package obfuscated;

/**
 * The image helpers of AppUtils, under the name some callers use.
 */
public class ImageUtils extends AppUtils {
}
