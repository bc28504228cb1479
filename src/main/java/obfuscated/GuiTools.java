package obfuscated;

/**
 * The user-interface helpers of AppUtils, under the name some callers use.
 */
public class GuiTools extends AppUtils {
}
