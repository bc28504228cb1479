/*
 * On click, copies pixel colours from the displayed image into two painted buttons, alternating
 * between them and keeping the two colours distinct. On drag or move, it shows the pixel under the
 * pointer in the analyzer's info label. Picking only begins once setColorButtons has supplied both
 * buttons.
 */
package GUIs;

import Commons.PaintedButton;
import Dialogs.ImageMaskPanel;

import java.awt.Point;
import java.awt.event.MouseEvent;

class ColorPickerListener extends ImageMaskPanel {
	double zoomFactor = 1.5;
	private PaintedButton colorbutton;
	private PaintedButton colorbutton2;
	/**
	 * Counts accepted picks: even values target colorbutton and odd values target colorbutton2.
	 */
	int pickCount = 0;
	final TissueAnalyzer tissueAnalyzer;

	ColorPickerListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	@Override
	public void setColorButtons(Object... objects) 
	{
		// Needs at least two arguments, both PaintedButton; fewer arguments throw, and other types
		// fail the cast.
		colorbutton = (PaintedButton) objects[0];
		colorbutton2 = (PaintedButton) objects[1];
	}

	private void showPointerPixelInfo() 
	{
		// Exceptions, such as an out-of-range coordinate in getRGB, are swallowed so that pointer
		// tracking carries on.
		try {
			if (pointerInside) 
			{
				showPixelInfo((int) Math.rint(pointerX), (int) Math.rint(pointerY), pressPoint, dragPoint);
			}
		}catch (Exception ignored) {
		}
	}

	public void mouseDragged(MouseEvent e) 
	{
		showPointerPixelInfo();
		super.mouseDragged(e);
	}

	public void mouseMoved(MouseEvent e) 
	{
		showPointerPixelInfo();
		super.mouseMoved(e);
	}

	public void mouseClicked(MouseEvent event) 
	{
		super.mouseClicked(event);

		// Picking stays disabled until setColorButtons has supplied both buttons.
		if (colorbutton == null || colorbutton2 == null)
			return;
		try {
			int rgb = image.getRGB(clickX, clickY);
			// Pixels of exactly 0 or 0x00FFFFFF are ignored and leave pickCount unchanged.
			if (rgb == 0)
				return;
			if (rgb == 0x00FFFFFF)
				return;

			// A colour equal to the other button's colour is rejected and pickCount does not
			// advance; the first pick has nothing to compare with. For example, with a count of 1
			// and rgb equal to colorbutton, nothing changes.
			if (pickCount % 2 == 0) {
				if (pickCount == 0) {
					colorbutton.setColor(rgb);
					pickCount++;
				}
				else if (rgb != colorbutton2.getColor()) {
					colorbutton.setColor(rgb);
					pickCount++;
				}
			}
			else if (rgb != colorbutton.getColor()) {
				colorbutton2.setColor(rgb);
				pickCount++;
			}

		}catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void showPixelInfo(int x, int y, Point pressPoint,
			Point dragPoint) 
	{
		// Does nothing until both the analyzer's label and the image exist.
		if (tissueAnalyzer.pixel_infos_label == null)
			return;
		if (image == null)
			return;

		int rgbValue = image.getRGB(x, y);
		int red = (rgbValue >> 16) & 0x000000FF;
		int green = (rgbValue >> 8) & 0x000000FF;
		int blue = (rgbValue) & 0x000000FF;
		int val = (rgbValue) & 0x00FFFFFF;

		String r;
		String g;
		String b;

		// Each channel is zero-padded to three digits. For example, 0xFF0A2BC8 shows R=010 G=043
		// B=200 and Val 666568, which is the colour without alpha.
		if (red < 10)
			r = "00" + red;
		else if (red < 100)
			r = "0" + red;
		else
			r = "" + red;

		if (green < 10)
			g = "00" + green;
		else if (green < 100)
			g = "0" + green;
		else
			g = "" + green;

		if (blue < 10)
			b = "00" + blue;
		else if (blue < 100)
			b = "0" + blue;
		else
			b = "" + blue;

		tissueAnalyzer.pixel_infos_label.setText("<html> X: " + x + " Y: " + y
				+ " <font color=\"red\"> R=" + r + "</font>"
				+ "<font color=\"green\"> G=" + g + "</font>"
				+ "<font color=\"blue\"> B=" + b + "</font>"
				+ "<font color=\"black\">  Val: " + val + "</font></html>");
	}

}
