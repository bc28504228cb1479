package Dialogs;

import Commons.ImageColors;
import Commons.MyBufferedImage;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import obfuscated.MaskPatch;

/**
 * An advanced image panel supporting overlay and mask.<br>
 * <p>
 * <b>Fonctionalities:</b>
 * <ul>
 * <li>add BufferedImage</li>
 * <li>add graphics Overlay</li>
 * <li>add buffered mask image</li>
 * <li>add ROI overlay</li>
 * <li>filter and display only chosen RGB channels</li>
 * <li>super-impose multiple graphics layers for drawing</li>
 * </ul>
 */
public class ImageMaskPanel extends javax.swing.JLayeredPane implements  MouseListener, MouseMotionListener{
	
	obfuscated.ShapeModel model = new obfuscated.ShapeModel();

	public static final long serialVersionUID = 7388556966064154108L;
	
	/** Half of the brush stroke width, at least 1.5. */
	double halfStrokeWidth;

	/**
	 * Filter Blue color channel from display.<br>
	 * If set to false the blue channel image will not be rendered.
	 */
	public boolean blueEnabled = true;
	/**
	 * Filter Red color channel from display.<br>
	 * If set to false the red channel image will not be rendered.
	 */
	public boolean redEnabled = true;
	/**
	 * Filter Green color channel from display.<br>
	 * If set to false the green channel image will not be rendered.
	 */
	public boolean greenEnabled = true;
	/**
	 * Force pixels to white in channel image, if only one channel is rendered.
	 */
	public boolean forceWhite = true;

	/**
	 * Lock graphics editing.<br>
	 * If true, mouse actions do not modify the mask image.
	 */
	public boolean locked = false;
	/**
	 * Overlay image opacity in [0..1].
	 */
	public float overlayOpacity = .3f;
	/**
	 * Whether the overlay image is shown and exported.
	 */
	public boolean overlayVisible = false;
	/**
	 * Generic ROI list of objects concurrently with mask image.<br>
	 * It is displayed on front of the mask.
	 */
	public static ROIpanel roiPanel = new ROIpanel();

	/** Mask color for mask drawing. */
	public static Color penColor = new Color(0xffff0000);
	/** Color for erasing the mask. */
	public static Color eraseColor = new Color(0xff000000, true);
	/** Color for mask overlay in RGB format, default to 0x00ff0000. */
	public int maskColor = 0x00ff0000;
	/** Link to effective color selected for drawing. */
	private Color currentColor = penColor;
	/**
	 * Most recently picked color. Picked position is starting coordinates of mouse
	 * drags.
	 */
	public static Color pickedColor = new Color(0xff000000, true);
	/** Fill selection as solid color. */
	public boolean fillMode = false;
	/**
	 * Image zoom ratio.
	 */
	public static double zoom = 1;

	/** Starting coordinates of mouse drag actions. */
	int startX, startY;
	/** Ending coordinates of mouse drag actions. */
	int dragX, dragY;
	/** Last registered coordinates of mouse drag, shape or pen. */
	int lastX, lastY;
	/**
	 * Pointer position relative to the source image data. This depends on
	 * offsetting and zooming value.
	 */
	public double pointerX, pointerY;
	/**
	 * Default panel size in pixels.
	 */
	int defaultSize = 200;
	/** Flag whether pointer is inside the panel or not. Default is not. */
	public boolean pointerInside = false;
	/** Pen mode for freehand drawing. */
	public static final int MODE_PEN = 0;
	/** Line mode for drawing. */
	public static final int MODE_LINE = 1;
	/** Link to effective working Tool or mode. */
	private int tool = MODE_PEN;

	public Point pressPoint;
	public Point dragPoint;
	/** Brush stroke width for drawing into the mask. */
	private float strokeWidth = 3.0f;
	/** Drawing stroke or brush defined by width from brush stroke width. */
	BasicStroke stroke = new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

	int lastSelectedX = -1, lastSelectedY = -1;
	/** Source image to be displayed. */
	public BufferedImage image = null;
	/** Graphics of the mask image used for drawing. */
	public Graphics2D maskGraphics = null;
	public BufferedImage overlayImage;
	/**
	 * Mask overlay, rendered over the image.
	 */
	public BufferedImage maskImage = null;



	ArrayList history = new ArrayList();

	public boolean dirty = false;
	public int selectedIndex = -1;
	ArrayList selections = new ArrayList();

	/**
	 * Offsets the image by blank pixels.
	 */
	int offsetX = 0, offsetY = 0;

	/**
	 * Mask opacity
	 */
	public float alpha = 0.75F;
	/** Zoom scaling transform for Graphics2D rendering. */
	AffineTransform transform = new AffineTransform();

	public boolean hasMask;

	AlphaComposite maskComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
	AlphaComposite overlayComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, overlayOpacity);

	JPanel maskPanel = new OverlayPanel(this);
	public JPanel imagePanel = new ImagePanel(this);

	public JPanel basePanel = new BasePanel(this);
	JPanel topPanel = new TopPanel(this);

	public ImageMaskPanel() {
		super();

		initLayout();
		layoutPanels();

		setFocusable(true);
		requestFocus();

		setImage(new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB));
		this.transform.scale(zoom, zoom);
	}

	public ImageMaskPanel(BufferedImage img) {
		this();
		setImage(img);
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float v) {
		this.alpha = v;
		maskComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, v);
	}

	public void setOverlayOpacity(float overlayOpacity) {
		this.overlayOpacity = overlayOpacity;
		overlayComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, overlayOpacity);

	}

	public BufferedImage getBinaryMask() {
		if (this.maskImage != null) {
			int w = maskImage.getWidth(), h = maskImage.getHeight();
			BufferedImage bmp = new MyBufferedImage(w, h);
			for (int x = 0; x < w; x++)
				for (int y = 0; y < h; y++)
					// Any channel matters
					if ((maskImage.getRGB(x, y) & 0xffffff) != 0)
						bmp.setRGB(x, y, 0xffffff);
					else
						bmp.setRGB(x, y, 0);
			return bmp;
		}
		return null;
	}

	/**
	 * Does nothing.
	 * 
	 * @param buttons
	 */
	public void setColorButtons(Object... buttons) {

	}

	public void clearMask() {
		setMask(null, false);

	}

	public void setMask(BufferedImage mask, boolean tint) {
		if (mask == null) {
			hasMask = false; // hasMask is false when setMask(null)
			if (maskImage != null)
				maskImage.flush();
			maskImage = null;
			// Strokes need a mask to go into: none are drawn until the next one is set.
			if (maskGraphics != null)
				maskGraphics.dispose();
			maskGraphics = null;
		} else {
			hasMask = true;

			// Tinted with maskColor when requested
			maskImage = tintMask(mask, tint);
			if (maskGraphics != null)
				maskGraphics.dispose();
			if (maskImage != null)
				maskGraphics = maskImage.createGraphics();
		}
		imagePanel.repaint();
	}

	private BufferedImage tintMask(BufferedImage mask, boolean tint) {
		BufferedImage mask2 = obfuscated.ImageFilters.filterChannels(mask, new int[] { 0, 0, 0xff000000 });
		if (!tint)
			return mask2;
		else {
			BufferedImage maskTinted = new BufferedImage(mask2.getWidth(), mask2.getHeight(),
					BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2D = maskTinted.createGraphics();
			g2D.setColor(new Color(maskColor));
			g2D.fillRect(0, 0, mask2.getWidth(), mask2.getHeight());

			g2D.setComposite(AlphaComposite.DstIn);
			g2D.drawImage(mask2, 0, 0, null);
			g2D.dispose();
			return maskTinted;
		}
	}

	public int getMaskColor() {
		return this.maskColor;
	}

	public void setMaskColor(int color) {
		this.maskColor = color;
		penColor = new Color(color);
		imagePanel.repaint();

	}

	/**
	 * Shows a copy of the image with ROIs, mask and overlay blended in.
	 */
	public void exportImage() {
		if (this.image == null)
			return;
		BufferedImage out = obfuscated.ImageUtils.copyImg(this.image);

		if (this.roiPanel.isVisible() && !this.roiPanel.isEmpty()) {
			Graphics2D g2d = out.createGraphics();
			roiPanel.draw(g2d);
			g2d.dispose();

		}

		BufferedImage maskExport = getBinaryMask();
		if (maskExport != null) {
			int w = maskExport.getWidth(), h = maskExport.getHeight();
			for (int x = 0; x < w; x++)
				for (int y = 0; y < h; y++)
					// Any channel matters
					if ((maskExport.getRGB(x, y) & 0xffffff) != 0)
						maskExport.setRGB(x, y, this.maskColor);
					else
						maskExport.setRGB(x, y, 0);
			out = (new obfuscated.ImageBlender()).blend(out, maskExport, alpha, 0);

		}
		if (overlayVisible) {
			out = (new obfuscated.ImageBlender()).blend(out, overlayImage, overlayOpacity, 0);

		}
		obfuscated.ImageUtils.showImage(out);
	}

	public obfuscated.ShapeModel getModel() {
		return model;
	}

	public void resetModel() {
		model.clear();

	}

	public MaskPatch cropMask(Rectangle roi) {
		MaskPatch patch = new MaskPatch();
		patch.crop(maskImage, roi);

		return patch;

	}

	public MaskPatch cropImage(Rectangle roi) {
		MaskPatch patch = new MaskPatch();
		patch.crop(image, roi);

		return patch;
	}

	public void applyPatch(MaskPatch patch, boolean tint) {

		BufferedImage coloredImage = tintMask(patch.getImage(), tint);
		patch.setImage(coloredImage);
		patch.pasteInto(maskImage);
		repaint();
	}

	public void setPatchImage(MaskPatch patch) {

		patch.pasteInto(image);

	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/** An active panel is not locked: mouse actions edit the mask. */
	public void setActive(boolean active) {
		setLocked(!active);
	}

	public void setOverlayImage(BufferedImage img, int offsetX, int offsetY, int... channels) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		if (img == null) {
			this.overlayImage = null;
			return;
		}
		if (offsetX != 0 || offsetY != 0) {
			BufferedImage shiftedImg = new BufferedImage(img.getWidth() + offsetX, img.getHeight() + offsetY,
					BufferedImage.TYPE_INT_RGB);
			Graphics2D g2D = shiftedImg.createGraphics();
			g2D.drawImage(img, offsetX, offsetY, null);
			g2D.dispose();
			img = shiftedImg;
		}
		this.overlayImage = obfuscated.ImageFilters.filterChannels(img, channels);
	}
	
	public void resetOffset() {
		this.offsetX = 0;
		this.offsetY = 0;
		updateTransform();
		repaint();
	}

	public void clearOverlay() {

		this.overlayImage = null;
	}

	public void setOverlayVisible(boolean overlayVisible) {
		this.overlayVisible = overlayVisible;
		if (!overlayVisible)
			overlayImage = null;
	}

	private void layoutPanels() {
		maskPanel.setOpaque(false);

		topPanel.setOpaque(false);

		imagePanel.setOpaque(false);
		roiPanel.setOpaque(false);

		this.add(basePanel, DEFAULT_LAYER);

		// Within a layer each panel added goes behind the ones before: brush, ROIs, mask, image.
		this.add(topPanel, javax.swing.JLayeredPane.PALETTE_LAYER);
		this.add(roiPanel, javax.swing.JLayeredPane.PALETTE_LAYER);

		this.add(maskPanel, javax.swing.JLayeredPane.PALETTE_LAYER);
		this.add(imagePanel, javax.swing.JLayeredPane.PALETTE_LAYER);

		updateZoomedSize();


	}

	private void initLayout() {

		this.setBackground(UIManager.getDefaults().getColor("Panel.background"));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup()
				.addGap(0, 290, Short.MAX_VALUE)

		);
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 214, Short.MAX_VALUE)

		);

	}


	public Point getPointerPosition() {
        return new Point((int) Math.rint(pointerX), (int) Math.rint(pointerY));
    }

	public boolean isStack() {
		if (image == null)
			return false;
		if (image instanceof MyBufferedImage)
			if (((MyBufferedImage) image).isStack())
				return true;
		return false;

	}

	public void zoomToFit(int w, int h) {
		// Leave a 35 pixel margin
		w = w - 35;
		h = h - 35;
		if (this.image != null) {
			double dw, dh, z;
			dw = (double) w / image.getWidth();

			dh = (double) h / image.getHeight();

			// Fit image to smallest dimension of panel.
			z = Math.min(dh, dw);

			if (z == dw) {
				this.setZoom(z);
			} else {
				this.setZoom(z);
			}

		}
	}

	public void resizePanels(int width, int height) {
		Rectangle newZoomedBounds = new Rectangle(0, 0, width, height);
		if (!this.getBounds().equals(newZoomedBounds))
			this.setBounds(newZoomedBounds);

		if (!maskPanel.getBounds().equals(newZoomedBounds))
			maskPanel.setBounds(newZoomedBounds);
		if (!imagePanel.getBounds().equals(newZoomedBounds))
			imagePanel.setBounds(newZoomedBounds);
		if (!basePanel.getBounds().equals(newZoomedBounds))
			basePanel.setBounds(newZoomedBounds);
		if (!topPanel.getBounds().equals(newZoomedBounds))
			topPanel.setBounds(newZoomedBounds);
		if (!roiPanel.getBounds().equals(newZoomedBounds))
			roiPanel.setBounds(newZoomedBounds);
	}

	public void sizeAllPanels(int width, int height) {
		sizeComponent(this, width, height);
		sizeComponent(imagePanel, width, height);
		sizeComponent(maskPanel, width, height);
		sizeComponent(basePanel, width, height);
		sizeComponent(topPanel, width, height);
		sizeComponent(roiPanel, width, height);

	}

	private void sizeComponent(Component component, int width, int height) {
		Dimension size = new Dimension(width, height);
		if (!component.getSize().equals(size)) {
			component.setSize(size);
			component.setPreferredSize(size);
			component.setMinimumSize(size);
			component.setMaximumSize(size);
		}
	}

	private void updateZoomedSize() {

		if (this.image != null) {
			sizeAllPanels((int) Math.rint((image.getWidth() + offsetX) * zoom),
					(int) Math.rint((image.getHeight() + offsetY) * zoom));
		}

	}

	public void setOffset(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		updateTransform();
	}

	public void setZoom(double zoom) {
		ImageMaskPanel.zoom = zoom;
		updateTransform();

	}

	private void updateTransform() {
		this.transform = new AffineTransform();
		this.transform.scale(zoom, zoom);

		transform.translate(offsetX, offsetY);
		roiPanel.setZoom(zoom);

		if (this.image != null)
			updateZoomedSize();
	}

	public void setFillMode(boolean filled) {
		this.fillMode = filled;

	}

	public void setStrokeWidth(float width) {
		strokeWidth = width;
		stroke = new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		updateCursor();
	}

	public Point getPressPoint() {
		return pressPoint;

	}

	public Point getDragPoint() {
		return dragPoint;
	}

	private boolean needsChannelFilter() {
		return !redEnabled || !blueEnabled || !greenEnabled;
	}

	private boolean isSingleChannel() {
		int count = 0;
		if (redEnabled)
			count++;
		if (blueEnabled)
			count++;
		if (greenEnabled)
			count++;
		return count == 1;
	}

	public void setMouseEnabled(boolean mouseEnabled) {
		MouseListener[] ls;
		ls = this.getMouseListeners();
		for (MouseListener l : ls)
			this.removeMouseListener(l);

		MouseMotionListener[] mml = this.getMouseMotionListeners();
		for (MouseMotionListener l : mml)
			this.removeMouseMotionListener(l);

		if (mouseEnabled) {
			this.addMouseListener(this);
			this.addMouseMotionListener(this);

		} else {
			removeMouseMotionListener(this);
			removeMouseListener(this);
		}
	}

	public void setPenColor(Color color) {
		ImageMaskPanel.penColor = color;
	}

	public void setTool(int tool) {
		this.tool = tool;
	}

	public BufferedImage getImage() {
		return image;
	}

	/**
	 * Sets the displayed image. 16 bit images are converted to 8 bit and only the
	 * enabled channels are kept. An empty mask is created if none of the image's size exists.
	 */
	public final void setImage(BufferedImage img) {
		model.clear();

		if (img != null) {
			if (image != null) {
				image.flush();
			}

			if (obfuscated.ImageUtils.is16Bits(img))
				img = ((MyBufferedImage) img).get8BitsImage();

			if (needsChannelFilter()) {
				image = ImageColors.RGB2R_G_B(img, redEnabled, blueEnabled, greenEnabled);
				if (forceWhite == true)
					if (isSingleChannel() == true)
						image = ImageColors.forceWhite(img, redEnabled, blueEnabled, greenEnabled);
			} else
				image = obfuscated.ImageUtils.copyImg(img);
			if (image != null && (maskImage == null || maskImage.getWidth() != image.getWidth()
					|| maskImage.getHeight() != image.getHeight()))
				initMask();

			updateZoomedSize();

			img.flush();
			repaint();
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (locked)
			return;
		if (SwingUtilities.isRightMouseButton(e))
			this.currentColor = eraseColor;
		else {
			// Control key erases as well
			if (e.isControlDown())
				this.currentColor = eraseColor;
			else
				this.currentColor = penColor;
		}

		startX = (int) Math.rint(e.getX() / zoom - offsetX);
		startY = (int) Math.rint(e.getY() / zoom - offsetY);

		if (currentColor == penColor)
			model.addPoint(new Point(startX, startY));
		
		lastX = startX;
		lastY = startY;
		pressPoint = new Point(startX, startY);
		pointerX = startX;
		pointerY = startY;
		if (maskGraphics != null) {
			try {
				pickedColor = new Color(this.image.getRGB(startX, startY));
			} catch (Exception exc) {
				// Pressed outside the image; keep the previous color
			}
			if (tool == MODE_PEN || tool == MODE_LINE) {
				Line2D segment = new Line2D.Double(startX, startY, startX, startY);
				maskGraphics.setStroke(stroke);
				maskGraphics.setColor(currentColor);
				maskGraphics.draw(segment);
				repaint();
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (locked)
			return;
		dragX = (int) Math.rint(e.getX() / zoom - offsetX);
		dragY = (int) Math.rint(e.getY() / zoom - offsetY);
		dragPoint = new Point(dragX, dragY);
		pointerX = dragX;
		pointerY = dragY;

		if (maskGraphics != null) {
			if (tool == MODE_PEN || tool == MODE_LINE) {
				maskGraphics.drawLine(lastX, lastY, dragX, dragY);
				repaint();

			}
		}
		lastX = dragX;
		lastY = dragY;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (image == null)
			return;

		dragX = (int) Math.rint(e.getX() / zoom - offsetX);
		dragY = (int) Math.rint(e.getY() / zoom - offsetY);
	}

	public void updateCursor() {
		halfStrokeWidth = (strokeWidth < 3 ? 3 : strokeWidth) / 2.0;
		// Blank transparent cursor image
		BufferedImage img = new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
		setCursor(Toolkit.getDefaultToolkit().createCustomCursor(img, new Point(0, 0), "1 px cursor"));

	}

	public void clearCursor() {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		updateCursor();
		pointerInside = true;
	}

	@Override
	public void mouseExited(MouseEvent e) {
		clearCursor();
		pointerInside = false;
	}

	public int clickX, clickY;

	@Override
	public void mouseClicked(MouseEvent e) {
		clickX = (int) Math.rint(e.getX() / zoom - offsetX);
		clickY = (int) Math.rint(e.getY() / zoom - offsetY);
		// Locked, or no mask to fill: the click only sets the picked position.
		if (locked || maskImage == null)
			return;
		if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
			if (JOptionPane.showOptionDialog(obfuscated.ImageUtils.getGUIComponent(),
					new JLabel("Double click detected. Do you want to fill the shape ?"), "Warning",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null) == JOptionPane.OK_OPTION) {
				BufferedImage bmp = getBinaryMask();
				obfuscated.FloodFill flood = new obfuscated.FloodFill();
				flood.fill(bmp, clickX, clickY, 0);

				flood.fill(bmp, clickX, clickY, 0xffffff);
				setMask(bmp, true);
			}
		}

		if (e.getClickCount() == 2 && SwingUtilities.isRightMouseButton(e)) {
			if (JOptionPane.showOptionDialog(obfuscated.ImageUtils.getGUIComponent(),
					new JLabel("Double click detected. Do you want to delete the shape ?"), "Warning",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null) == JOptionPane.OK_OPTION) {
				BufferedImage bmp = getBinaryMask();
				obfuscated.FloodFill flood = new obfuscated.FloodFill();
				flood.fill(bmp, clickX, clickY, 0xffffff);
				flood.fill(bmp, clickX, clickY, 0);
				setMask(bmp, true);
			}

		}

	}

	public void setImageVisible(boolean visible) {
		imagePanel.setVisible(visible);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if (locked)
			return;
		if (image == null)
			return;

		pointerX = (int) Math.rint(e.getX() / zoom - offsetX);
		pointerY = (int) Math.rint(e.getY() / zoom - offsetY);
		maskPanel.repaint();
	}

	public void reapplyMask() {
		setMask(this.maskImage, true);
	}

	public void setChannels(boolean red, boolean blue, boolean green, boolean forceWhite) {
		this.redEnabled = red;
		this.blueEnabled = blue;
		this.greenEnabled = green;
		this.forceWhite = forceWhite;

	}

	public void initMask() {
		BufferedImage img = getImage();
		if (img != null)
			setMask(new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB), true);

	}

	public static void main(String[] args) {
		JFrame frame = new JFrame("Test advanced image panel");
		ImageMaskPanel panel = new ImageMaskPanel();
		panel.setStrokeWidth(10f);
		panel.setMaskColor(0xffff00);
		panel.setZoom(1.2d);
		panel.setOffset(256, 256);
		panel.setOffset(128, 0);
		panel.setChannels(false, true, false, true);
		panel.setImage(obfuscated.ImageUtils.loadSampleImage(ImageMaskPanel.class));
		panel.addMouseListener(panel);
		panel.addMouseMotionListener(panel);
		frame.add(panel);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.addWindowListener(new WindowCloseListener(panel));
		frame.setVisible(true);

	}

}
