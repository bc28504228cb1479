package Dialogs;

import ij.gui.Roi;
import ij.gui.ShapeRoi;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Layer showing an ImageJ ROI, in its own stroke colour, at the viewer's zoom.
 */
public class ROIpanel extends JPanel {

	private Roi roi;
	private double zoom = 1;

	/** Sets the ROI shown; null shows none. */
	public void setRoi(Roi roi) {
		this.roi = roi;
		repaint();
	}

	public Roi getRoi() {
		return roi;
	}

	public boolean isEmpty() {
		return roi == null;
	}

	public void setZoom(double zoom) {
		this.zoom = zoom;
		repaint();
	}

	/** Draws the ROI outline in image coordinates, in its stroke colour or the ImageJ ROI colour. */
	public void draw(Graphics2D g) {
		if (roi == null)
			return;
		ShapeRoi shape = roi instanceof ShapeRoi ? (ShapeRoi) roi : new ShapeRoi(roi);
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.translate(shape.getXBase(), shape.getYBase());
		g2d.setColor(roi.getStrokeColor() != null ? roi.getStrokeColor() : Roi.getColor());
		g2d.draw(shape.getShape());
		g2d.dispose();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.scale(zoom, zoom);
		draw(g2d);
		g2d.dispose();
	}
}
