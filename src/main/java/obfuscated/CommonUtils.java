package obfuscated;

/**
 * The dialog and image helpers of AppUtils, under the name some callers use.
 */
public class CommonUtils extends AppUtils {
}
