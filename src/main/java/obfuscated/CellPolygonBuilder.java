/*
 * Loads a cell identity image and a vertex image from a folder derived from the given file name
 * and computes a centroid for each coloured region. For each white vertex pixel it collects the
 * region colours around it and joins those regions' centroids into a polygon. The polygons are
 * drawn in red on the identity image, which is shown in ImageJ. Colours link the two passes: one
 * map goes from colour to centroid, the other from vertex to the colours touching it.
 */
package obfuscated;

import MyShapes.MyPolygon2D;

import ij.ImagePlus;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CellPolygonBuilder {

	public CellPolygonBuilder(){}
	
	
	
	public void buildPolygons(String file){
		
		ArrayList<MyPolygon2D.Double> polygons = new ArrayList<>();
		RegionTracer rt = new RegionTracer();
		
		BufferedImage cell_identity = new ImageLoader().load(ImageUtils.getName(file)+"/cell_identity.tif");
		BufferedImage vertices = new ImageLoader().load(ImageUtils.getName(file)+"/vertices.tif");
		
		int w = cell_identity.getWidth();
		int h = cell_identity.getHeight();
		
		
		//Sparse cell_identity
		HashMap<Integer, Point> sparse_cell_identity = new HashMap<>();
		// Flood-filling the copy with 0 erases each region once it is recorded, so a region is
		// counted only once, while the original stays intact for neighbour lookups and drawing.
		BufferedImage cell_identity_work = ImageUtils.copyImg(cell_identity);
		for(int i=0; i<w; i++)
			for(int j=0; j<h; j++){
				
				int col = cell_identity_work.getRGB(i, j);
				
				if(col != 0){
					rt.floodFill(cell_identity_work, i, j, 0);
					// Keyed by colour, so a later region with the same colour replaces the earlier
					// centroid.
					sparse_cell_identity.put(col, rt.getCentroid());
				}
				
			}
		
		
		
		
		//Vertices
		HashMap<Point, HashSet<Integer>> point_to_region_colors = new HashMap<>();
		// The one-pixel border is skipped, so neighbour lookups stay inside the image.
		for(int i=1; i<w-1; i++)
			for(int j=1; j<h-1; j++){
				if(vertices.getRGB(i, j) == 0xFFFFFF){

					int[] neighbors = rt.getNeighbors(cell_identity, i, j, true);
					HashSet<Integer> neighbors_colors = new HashSet<>();
					for(int n : neighbors)
						neighbors_colors.add(n);
					// Background 0 and white are removed, leaving only region colours.
					neighbors_colors.remove(0);
					neighbors_colors.remove(0xFFFFFF);
					
					point_to_region_colors.put(new Point(i,j),neighbors_colors);
						
				}
			}
		
		for(Map.Entry<Point, HashSet<Integer>> e : point_to_region_colors.entrySet()){
			
			HashSet<Integer> regions = e.getValue();
			ArrayList<Point> polygon_points = new ArrayList<>();
			
			// Points follow the set's iteration order.
			for(int color : regions){
				polygon_points.add(sparse_cell_identity.get(color));
			}
			
			polygons.add(new MyPolygon2D.Double(polygon_points));
			
		}
		
		
		Graphics2D g = cell_identity.createGraphics();
		for(MyPolygon2D.Double p : polygons){
			p.drawSkeletton(g, 0xFF0000);
		}
		g.dispose();
		
		new ImagePlus(null, cell_identity).show();
		
		
		try {
			// Keeps the process running for three seconds after the window is shown.
			Thread.sleep(3000);
		} catch (Exception e) {}
		
	}
	
	
	
	public static void main(String[] args){
		
		new CellPolygonBuilder().buildPolygons("C:\\mon_prog\\TissueAnalyzer\\test_sample\\zebra2.png");
		
	}
	
}
