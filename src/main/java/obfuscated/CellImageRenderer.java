/*
 * Draws each pixel of an image, or of a crop of it, as an enlarged square cell through a mixed SVG
 * and Graphics2D wrapper, optionally filled with the pixel colour and labelled with its blue
 * value, then draws extra Drawable overlays on top. Each rendering is also written as an SVG under
 * trashDirectory, named from a shared static counter, so saved files are numbered in call order.
 * printColorTable reads the same cropped, masked pixels but prints them as an HTML table instead.
 * runDemo chains these: it crops a sample image, shows several renderings, then recolours regions
 * and boundaries of images loaded from trashDirectory before rendering them.
 */
package obfuscated;

import Commons.ImageColors;
import Commons.Loader;
import Commons.MyGraphics2D;

import GUIs.ScientiFig;

import MyShapes.ColoredTextPaneSerializable;
import MyShapes.Drawable;
import MyShapes.MyPoint2D;
import MyShapes.MyRectangle2D;

import ij.ImagePlus;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class CellImageRenderer {

	
	/**
	 * Prefix for every saved file and for the demo's input images; names are appended directly, so
	 * it must end with a separator.
	 */
	public static String trashDirectory = "/home/jdoe/Bureau/trash/";
	/**
	 * Bumped once per file that saveOutput writes, shared by the SVG and PNG branches.
	 */
	private static int file_count = 0;
	
	public CellImageRenderer(){}
	
	
	
	/**
	 * Each source pixel (i,j) becomes the square at (i*cell_size_px, j*cell_size_px); a 40x22 crop
	 * with 20-pixel cells gives an 800x440 output. Overlays are drawn after all cells, in output
	 * pixel coordinates, so they sit on top, and objects that are not Drawable are skipped. A null
	 * input returns null.
	 */
	public static BufferedImage renderCells(BufferedImage input, Rectangle crop, int cell_size_px, boolean draw_values, boolean fill_cells, boolean blue_only, Object... additional_cell_draw){
		
		BufferedImage input_crop = cropImage(input, crop);
		if(input_crop == null)
			return null;
		
		int w = input_crop.getWidth();
		int h = input_crop.getHeight();
		
		
		// The output has no alpha channel.
		BufferedImage output = new BufferedImage(w*cell_size_px, h*cell_size_px, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = output.createGraphics();
		MyGraphics2D g2 = new MyGraphics2D(g, MyGraphics2D.MIXED_DRAWING_SVG_GRAPHICS2D);
		
		for(int i=0; i<w; i++)
			for(int j=0; j<h; j++){

				// Alpha is dropped. With blue_only only the blue byte remains, e.g. 0x12AB34 becomes
				// 0x000034.
				int col = input_crop.getRGB(i, j) & 0xFFFFFF;
				
				if(blue_only)
					col &= 0x0000FF;
				
				MyRectangle2D.Double rect = new MyRectangle2D.Double(i*cell_size_px, j*cell_size_px, cell_size_px, cell_size_px);
				rect.setFillColor(col);
				rect.setStrokeSize(0.32f);

				// The thin white outline forms the grid between cells.
				rect.setDrawColor(0xFFFFFF);
				
				// Only with fill_cells is the fill made fully opaque; otherwise the rectangle
				// keeps the opacity it was created with.
				if(fill_cells)
					rect.setFillOpacity(1f);
				
				rect.drawAndFill(g2);
				
				
				if(draw_values){
					MyPoint2D.Double text = new MyPoint2D.Double(rect.getCenter());
					// The label is the low byte, the blue channel, in the range 0 to 255; 0x12AB34
					// is labelled 52.
					ColoredTextPaneSerializable ctp = new ColoredTextPaneSerializable((col&0xFF)+"");
					
					ctp.setTextAndBgColor(0xFFFF00, null, null, true, false, false, false, false);
					ctp.setFontToAllText(new Font("default", Font.PLAIN, 8), true, true);
					text.setText(ctp);
					text.drawAndFill(g2);
				}
					
			}
		
		for(Object o : additional_cell_draw){
			if(o instanceof Drawable)
				((Drawable)o).drawAndFill(g2);
		}
		
		// Saved before dispose, because the SVG is taken from the wrapper.
		saveOutput(g2);
		
		
		g2.dispose();
		return output;
		
	}
	
	/**
	 * A null image gives null, and a null crop returns the same image object. Otherwise
	 * getSubimage shares pixel data with the source and throws if the rectangle leaves its bounds.
	 */
	private static BufferedImage cropImage(BufferedImage img, Rectangle crop){
		
		if(img == null)
			return null;
		else if(crop == null)
			return img;
		else
			return img.getSubimage(crop.x, crop.y, crop.width, crop.height);
		
	}
	

	/**
	 * MyGraphics2D is saved as SVG at 72 dpi and BufferedImage as PNG; any other type writes
	 * nothing and leaves the counter unchanged.
	 */
	private static void saveOutput(Object o){
		
		if(o instanceof MyGraphics2D)
			ScientiFig.saveAsSVG(((MyGraphics2D)o).getGraphics2DSVG(), trashDirectory+(file_count++)+".svg", 72.0);
		else if(o instanceof BufferedImage)
			ImageSaver.save((BufferedImage)o, trashDirectory+(file_count++)+".png");
		
	}
	
	
	/**
	 * Applies the same alpha drop and optional blue-only mask as renderCells, keyed as
	 * table[x][y].
	 */
	public static void printColorTable(BufferedImage input, Rectangle crop, boolean conserve_only_single_channel){
		
		BufferedImage input_crop = cropImage(input, crop);
		if(input_crop == null)
			return;
		
		int w = input_crop.getWidth();
		int h = input_crop.getHeight();

		Object[][] table = new Object[w][h];

		for(int i=0; i<w; i++)
			for(int j=0; j<h; j++){

				int col = input_crop.getRGB(i, j) & 0xFFFFFF;
				
				if(conserve_only_single_channel)
					col &= 0x0000FF;
				
				table[i][j] = col;
					
			}
		
		System.out.println(TableFormatter.toHtmlTable("border=\"1\"", TableFormatter.toHtmlRows(table, "center")));
		
	}

	
	
	public static void runDemo(){

		
		ImageUtils.openImageJ();
		BufferedImage img = ImageUtils.loadResourceImage(CellImageRenderer.class);
		img = ImageColors.forceWhite(img, false, true, false);
		

		int px_per_cell = 20;
		int crop_left_px = 190;
		int crop_top_px = 915;
		int crop_right_px = crop_left_px+40;
		int crop_bottom_px = crop_top_px+22;
		
		// The crop is 40x22 pixels at (190, 915).
		Rectangle crop = new Rectangle(crop_left_px, crop_top_px, Math.abs(crop_right_px-crop_left_px), Math.abs(crop_bottom_px-crop_top_px));		
		// Relative to the cropped image: y = 22-9-1-1 = 11, so it spans x 12 to 27 and y 11 to 20,
		// inside the 40x22 crop.
		Rectangle center_crop = new Rectangle(12, crop.height-9-1-1, 16, 10);
		
		// Scaled by the cell size to (240, 220, 320, 200), so the red frame outlines the
		// center_crop area on the full rendering.
		MyRectangle2D.Double additional_draw = new MyRectangle2D.Double(center_crop.x*px_per_cell, center_crop.y*px_per_cell, center_crop.getWidth()*px_per_cell, center_crop.getHeight()*px_per_cell);
		additional_draw.setDrawColor(0xFF0000);
		additional_draw.setStrokeSize(3f);

		// After this the image is already cropped, so the first call passes a null crop and later
		// calls use coordinates relative to it.
		img = img.getSubimage(crop.x, crop.y, crop.width, crop.height);
		saveOutput(img);
		new ImagePlus(null, renderCells(img, null, px_per_cell, false, true, false, additional_draw)).show();
		
		new ImagePlus(null, renderCells(img, center_crop, px_per_cell, true, false, false)).show();
		new ImagePlus(null, renderCells(img, center_crop, px_per_cell, false, true, false)).show();
		new ImagePlus(null, renderCells(img, center_crop, px_per_cell, true, true, false)).show();
		
		
		//Render all
		BufferedImage hand_correction = new Loader().load(trashDirectory+"0/handCorrection.tif");
		BufferedImage cell_identity = new Loader().load(trashDirectory+"0/cell_identity.tif");
		BufferedImage boundary_plotter = new Loader().load(trashDirectory+"0/boundaryPlotter.tif");
		
		new ImagePlus(null, renderCells(hand_correction, center_crop, px_per_cell, false, true, false)).show();
		
		
		
		// The other two images are walked with these dimensions, so all three must be at least
		// this size.
		int w = hand_correction.getWidth();
		int h = hand_correction.getHeight();
		
		CellPainter painter = new CellPainter();
		
		//Shuffle color
		for(int i=0; i<w; i++)
			for(int j=0; j<h; j++){
				
				// Every non-zero pixel left after earlier fills is handed to the painter with a
				// fresh random colour.
				if(cell_identity.getRGB(i, j) != 0)
					painter.fillRegion(cell_identity, i, j, ImageUtils.new_random_color());
					
			}
		
		for(int i=0; i<w; i++)
			for(int j=0; j<h; j++){
				
				// Pixels still reading exactly 0 become white.
				if(cell_identity.getRGB(i, j) == 0)
					cell_identity.setRGB(i, j, 0xFFFFFF);
					
			}
		
		new ImagePlus(null, renderCells(cell_identity, center_crop, px_per_cell, false, true, false)).show();

		
		//Add border
		for(int i=1; i<w-1; i++)
			boundary_plotter.setRGB(i, 1, 0x000000);
		for(int i=1; i<w-1; i++)
			boundary_plotter.setRGB(i, h-2, 0x000000);

				
		for(int i=0; i<w; i++)
			for(int j=0; j<h; j++){
				
				int col = boundary_plotter.getRGB(i, j) & 0xFFFFFF;
				
				// Any pixel that is neither black nor white, with alpha ignored, seeds a boundary
				// fill with a random colour.
				if(col != 0 && col != 0xFFFFFF)
					painter.fillBoundary(boundary_plotter, i, j, ImageUtils.new_random_color());
		}


		for(int i=0; i<w; i++)
			for(int j=0; j<h; j++){
				
				if(boundary_plotter.getRGB(i, j) == 0xFFFFFF)
					boundary_plotter.setRGB(i, j, 0xFF0000);
					
			}
		new ImagePlus(null, renderCells(boundary_plotter, center_crop, px_per_cell, false, true, false)).show();
		
	}
	
	
	public static void main(String[] args){
		
		runDemo();
		
	}
	
	
}
