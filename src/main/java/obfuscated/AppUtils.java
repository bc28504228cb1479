package obfuscated;

import Commons.MyBufferedImage;

import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

/**
 * Shared helpers for paths, text, colours, images and dialogs. GuiTools, CommonUtils, ImageUtils
 * and GeneralUtils are other names for this class.
 */
public class AppUtils {

	/** Number of tasks run side by side: one per available processor. */
	public static int nb_of_processors_to_use = Runtime.getRuntime().availableProcessors();

	/** The result files kept in the folder of an image, in the order of getImageName. */
	static final String[] IMAGE_NAMES = {"handCorrection.tif", "cell_identity.tif", "boundaryPlotter.tif", "vertices.tif"};

	static final Random random = new Random();
	static final HashSet<Integer> usedColors = new HashSet<>();

	/** The path without its extension: the folder that holds the results of an image. */
	public static String getName(String path) {
		int dot = path.lastIndexOf('.');
		return dot > Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) ? path.substring(0, dot) : path;
	}

	/** The name of the index-th result image (0 = handCorrection.tif ... 3 = vertices.tif). */
	public static String getImageName(int index) {
		return IMAGE_NAMES[index];
	}

	/** The folder of the jar or classes folder the class was loaded from. */
	public static String getApplicationFolder(Class cls) {
		File location = new File(URLDecoder.decode(cls.getProtectionDomain().getCodeSource().getLocation().getPath(), StandardCharsets.UTF_8));
		return (location.isFile() ? location.getParentFile() : location).getAbsolutePath();
	}

	/** Reads an int from a String or a number, ignoring surrounding blanks. */
	public static int String2Int(Object value) {
		return Integer.parseInt(value.toString().trim());
	}

	/** The text right of the first occurrence of sep (the whole text if sep is absent). */
	public static String strCutRightFisrt(String text, String sep) {
		int i = text.indexOf(sep);
		return i < 0 ? text : text.substring(i + sep.length());
	}

	/** The text left of the last occurrence of sep (the whole text if sep is absent). */
	public static String strCutLeftLast(String text, String sep) {
		int i = text.lastIndexOf(sep);
		return i < 0 ? text : text.substring(0, i);
	}

	/** The number padded with leading zeros to the given width, e.g. 5 and 3 give "005". */
	public static String create_number_of_the_appropriate_size(int number, int width) {
		StringBuilder out = new StringBuilder().append(number);
		while (out.length() < width) out.insert(0, '0');
		return out.toString();
	}

	/** The sorted full paths of the files of dir whose names end with ext; empty if dir is missing. */
	public static ArrayList<String> listFilesWithExtension(String dir, String ext) {
		ArrayList<String> out = new ArrayList<>();
		String[] names = new File(dir).list();
		if (names == null) return out;
		Arrays.sort(names);
		for (String name : names) if (name.endsWith(ext)) out.add(new File(dir, name).getPath());
		return out;
	}

	/** Side of the square kernel of the given radius. */
	public static int getKernelSize(int radius) {
		return 2 * getKernelRadius(radius) + 1;
	}

	/** Radius of the kernel; a negative radius gives the one-pixel kernel. */
	public static int getKernelRadius(int radius) {
		return Math.max(radius, 0);
	}

	/** Shift of a channel in a pixel: 0/1/2 = red/green/blue, 3 = 16-bit grey. */
	public static int bitShift(int channel) {
		return channel < 3 ? 16 - 8 * channel : 0;
	}

	/** Mask of a channel once shifted: 0xFF, or 0xFFFF for the 16-bit channel 3. */
	public static int bitMask(int channel) {
		return channel == 3 ? 0xFFFF : 0xFF;
	}

	/** Same as bitShift. */
	public static int getChannelShift(int channel) {
		return bitShift(channel);
	}

	/** Same as bitMask. */
	public static int getChannelMask(int channel) {
		return bitMask(channel);
	}

	/** A random 24-bit colour, never black (0) nor white (0xFFFFFF). */
	public static int new_random_color() {
		int color;
		do color = random.nextInt(0x1000000); while (color == 0 || color == 0xFFFFFF);
		return color;
	}

	/** A random colour not given before since the last reinitRandom. */
	public static synchronized int new_unique_random_color() {
		int color;
		do color = new_random_color(); while (!usedColors.add(color));
		return color;
	}

	/** Forgets the colours given by new_unique_random_color. */
	public static synchronized void reinitRandom() {
		usedColors.clear();
	}

	/** A 24-bit copy of the image. */
	public static BufferedImage copyImg(BufferedImage img) {
		int w = img.getWidth(), h = img.getHeight();
		MyBufferedImage copy = new MyBufferedImage(w, h);
		copy.setRGB(0, 0, w, h, img.getRGB(0, 0, w, h, null, 0, w), 0, w);
		return copy;
	}

	/** True for a MyBufferedImage holding 16-bit data. */
	public static boolean is16Bits(BufferedImage img) {
		return img instanceof MyBufferedImage && ((MyBufferedImage) img).is16Bits();
	}

	/** A copy of the image tinted with the colour: each channel half way to the colour's. */
	public static BufferedImage applyColor(BufferedImage img, int rgb) {
		BufferedImage out = copyImg(img);
		for (int y = 0; y < out.getHeight(); y++) {
			for (int x = 0; x < out.getWidth(); x++) {
				int p = out.getRGB(x, y);
				out.setRGB(x, y, ((p & 0xFEFEFE) >> 1) + ((rgb & 0xFEFEFE) >> 1));
			}
		}
		return out;
	}

	/** The sample image shipped at the root of the class path (sample.png). */
	public static BufferedImage loadResourceImage(Class cls) {
		try {
			return copyImg(ImageIO.read(cls.getResource("/sample.png")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Same as loadResourceImage. */
	public static BufferedImage loadTestImage(Class cls) {
		return loadResourceImage(cls);
	}

	/** Same as loadResourceImage. */
	public static BufferedImage loadSampleImage(Class cls) {
		return loadResourceImage(cls);
	}

	/** Opens the ImageJ main window unless it is already open. */
	public static void openImageJ() {
		if (IJ.getInstance() == null) new ImageJ();
	}

	/** Shows the image in an ImageJ window. */
	public static void showImage(BufferedImage img) {
		new ImagePlus("image", img).show();
	}

	/** The parent for dialogs: the active window, or null. */
	public static Component getGUIComponent() {
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
	}

	/** Shows the message in a dialog, or prints it to stderr when there is no screen. */
	public static void Warning(String text) {
		if (GraphicsEnvironment.isHeadless()) System.err.println(text);
		else JOptionPane.showMessageDialog(getGUIComponent(), text);
	}

	/** A picture of the component; one not on screen is first laid out at its preferred size. */
	public BufferedImage snapshot(Object component) {
		Component c = (Component) component;
		if (!c.isShowing()) {
			c.setSize(c.getPreferredSize());
			layOut(c);
		}
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c.getBackground());
		g.fillRect(0, 0, c.getWidth(), c.getHeight());
		c.paint(g);
		g.dispose();
		return img;
	}

	static void layOut(Component c) {
		if (c instanceof Container) {
			((Container) c).doLayout();
			for (Component child : ((Container) c).getComponents()) layOut(child);
		}
	}
}
