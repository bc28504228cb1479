/*
 * Estimates the offset between each pair of consecutive images by matching one against the other,
 * running one task per pair through the parallel slot machinery inherited from
 * GenericFunctionTools. matchPoints builds a three-parameter task for each neighbouring file pair.
 * call recognises three parameters and runs matchFiles, which loads both files and passes them to
 * matchImages. The returned list starts with an origin point for the first image, followed by one
 * Point per pair taken from getCallableOutputs.
 */
package obfuscated;

import Commons.GenericFunctionTools;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class PointMatchTask extends GenericFunctionTools {

	
	public PointMatchTask(){
		super();
	}
	
	
	public PointMatchTask(Object ...params){
		super();
		setCallableParameters(params);
	}

	
	@Override
	public Object call() {
		
		// Without parameters this returns null, and any count other than three falls through to
		// the superclass.
		if(callableParameters == null)
			return null;
		else if (callableParameters.length == 3){// Two image files and the channel
			return matchFiles(
					(String)callableParameters[0],
					(String)callableParameters[1],
					ImageUtils.String2Int(callableParameters[2]));
		}
		else
			return super.call();
		
	}
	
	
	public ArrayList matchPoints(ArrayList imageFiles, int channel){
		
		ArrayList points = new ArrayList();
		points.add(new Point());
		
		// Slot count follows the processor setting, and each add returns the slot array to keep
		// using.
		Callable[] slots = new Callable[ImageUtils.nb_of_processors_to_use];
		
		for(int i=1; i<imageFiles.size(); i++)
		{
			// Progress is i*100/size; with 5 files it reports 20, 40, 60, 80.
			fireProgress(i*100/imageFiles.size());
			// On cancel only points gathered so far, here just the origin, are returned.
			if(cancel) return points;
			slots = addCallableOrExecuteIfFullAndSaveOutput(slots, new PointMatchTask(imageFiles.get(i-1), imageFiles.get(i), channel));
		}
		
		finalizeAndGetOutPut(slots);
		
        ArrayList outputs = getCallableOutputs();
		if(outputs != null){
			for(Object o : outputs)
				points.add((Point)o);
		}
		
		return points;

	}
	
	
	private Point matchFiles(String file1, String file2, int channel) {
		
		BufferedImage img1 = new ImageLoader().load(file1);
		BufferedImage img2 = new ImageLoader().load(file2);
		
		return matchImages(img1, img2, channel);

	}
	
	public Point matchImages(BufferedImage img1, BufferedImage img2, int channel) {
		
		int w2 = img2.getWidth();
		int h2 = img2.getHeight();
		
		int[] match_pixels = img2.getRGB(0, 0, w2, h2, null, 0, w2);

		// The whole of img2 is the pattern searched in img1, with w2/7 and h2/7 passed along (100
		// and 70 for a 700x490 image), and the channel's shift and mask selecting one colour
		// channel.
		Point2D.Double match_point = new ShapeMatcher(img1, 32, 32, 2).match(match_pixels, w2/7, h2/7, 3, new Rectangle(0,0,w2,h2),ImageUtils.getChannelShift(channel),ImageUtils.getChannelMask(channel));
		
		// The casts truncate toward zero, so 3.9 becomes 3 and -2.7 becomes -2.
		return new Point((int)match_point.x, (int)match_point.y);

	}
	
	

	public static void main(String[] args) {

		// File keeps the text literally and does not expand environment variables.
		System.out.println(new File("%APPDATA%").toString());
		
	}
		
}
