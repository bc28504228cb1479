/*
 * Opens a 16-bit multi-channel TIFF in ImageJ and prints the first value and length of the pixel
 * arrays for channels 1, 2, 3 and 1 again, to compare what setC switches. It then loads the same
 * file through ImageLoader as a MyBufferedImage and reads every pixel while cycling channels. The
 * short[] casts require 16-bit data, and setC(3) needs at least three channels.
 */
package obfuscated;

import Commons.MyBufferedImage;

import ij.IJ;
import ij.ImagePlus;

public class PixelChannelTest {
	
	public static void main(String[] args) {

		ImagePlus img = IJ.openImage("/home/jdoe/Bureau/test_dlg.tif");
		img.show();
		
		int w = img.getWidth();
		int h = img.getHeight();
		
		int c = 1;
		
		short[] pixels_c0 = (short[])img.getProcessor().getPixels();
		System.out.println(pixels_c0[0]+" "+pixels_c0.length);
		img.setC(2);
		short[] pixels_c1 = (short[])img.getProcessor().getPixels();
		System.out.println(pixels_c1[0]+" "+pixels_c1.length);
		img.setC(3);
		short[] pixels_c2 = (short[])img.getProcessor().getPixels();
		System.out.println(pixels_c2[0]+" "+pixels_c2.length);
		img.setC(1);
		short[] pixels_c0_bis = (short[])img.getProcessor().getPixels();
		System.out.println(pixels_c0_bis[0]+" "+pixels_c0_bis.length);
		
		MyBufferedImage myimg = (MyBufferedImage) new ImageLoader().load("/home/jdoe/Bureau/test_dlg.tif");
		
		for(int i=0; i<w; i++){
			for(int j=0; j<h; j++){
				
				img.setC(c);
				c++;
				// The channel cycles 1, 2, 3, 1, so consecutive pixels are read from different
				// channels.
				if(c==4) c = 1;
				
				int pixel = img.getPixel(i, j)[0];
				
			}
		}
		
		System.exit(0);

	}

}
