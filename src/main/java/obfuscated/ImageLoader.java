package obfuscated;

/**
 * Reads images from files; the same loader as Commons.Loader.
 */
public class ImageLoader extends Commons.Loader {
}
