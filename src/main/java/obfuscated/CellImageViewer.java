/*
 * Draws images as enlarged pixel grids, one outlined square per source pixel, optionally with each
 * pixel's value written in it and extra shapes laid on top, and stores each drawing as a numbered
 * SVG or PNG in a shared output directory. renderPixelGrid does the drawing: cropImg narrows its
 * input and saveGraphics writes its result, numbering files with a static counter. The demo
 * methods feed it crops of a sample image, contour paths, and region images relabelled through
 * RegionLabeler. They also feed it a sheared set of slices from an ImageJ stack, and show each
 * result in an ImageJ window.
 */
package obfuscated;

import Commons.ImageColors;
import Commons.Loader;
import Commons.MyGraphics2D;

import GUIs.ScientiFig;

import MyShapes.ColoredTextPaneSerializable;
import MyShapes.Drawable;
import MyShapes.MyLine2D;
import MyShapes.MyPoint2D;
import MyShapes.MyRectangle2D;

import ij.IJ;
import ij.ImagePlus;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class CellImageViewer {

    /**
     * Prefix to which saveGraphics and runDemo append file names directly, so it has to end with a
     * path separator.
     */
    public static String outputDirectory = "/home/user/Bureau/trash/";

    /**
     * Crops the source when a box is given, then draws each pixel as an
     * amplification-by-amplification square into an RGB image sized to the crop times
     * amplification; with amplification 20, a 16*10 crop gives 320*200. Squares are drawn through
     * svgGraphics, the drawing is saved as the next numbered SVG, and the raster image is
     * returned. A null source returns null.
     */
    public static BufferedImage renderPixelGrid(BufferedImage source_img, java.awt.Rectangle cropped_image_box,
            /* px * px */
            final int amplification, final boolean display_values,
            final boolean fill_squares, final boolean convert_24bbp_to_grayscale,
            Object ... optionnal_shapes) {

        source_img = cropImg(source_img, cropped_image_box);
        if (source_img == null) {
            return null;
        }

        final int WIDTH = source_img.getWidth();
        final int HEIGHT = source_img.getHeight();
        BufferedImage output = new BufferedImage(WIDTH * amplification, HEIGHT * amplification,
                BufferedImage.TYPE_INT_RGB);

        Graphics2D img_graphics = output.createGraphics();
        MyGraphics2D svgGraphics = new MyGraphics2D(img_graphics, MyGraphics2D.MIXED_DRAWING_SVG_GRAPHICS2D);
        MyRectangle2D.Double pixel_square;
        MyPoint2D.Double value_anchor;
        ColoredTextPaneSerializable value_text;

        int color;
        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                // Masking with 0x00FFFFFF drops the alpha byte, so only the 24 RGB bits are used
                // as the fill.
                color = source_img.getRGB(x, y) & 0x00FFFFFF;

                // Multiplying by 0x010101 copies that byte into red, green and blue, e.g. 0x123456
                // becomes 0x565656.
                if (convert_24bbp_to_grayscale) {
                    // Keeps only the lowest 8 bits, and that value is used as the grey fill colour.
                    color = (color & 255) * 0x010101;
                }

                pixel_square = new MyRectangle2D.Double(x * amplification, y * amplification, amplification, amplification);
                pixel_square.setFillColor(color);

                // Every square gets this thin grey outline, whether or not fill_squares is set.
                pixel_square.setStrokeSize(0.32f);
                pixel_square.setDrawColor(0x00AAAAAA);

                // Only fill_squares sets the fill opacity to 1; otherwise the square keeps the
                // opacity MyRectangle2D.Double starts with.
                if (fill_squares) {
                    pixel_square.setFillOpacity(1f);
                }

                pixel_square.drawAndFill(svgGraphics);

                if (display_values) {
                    //pixel value written at the center of its square
                    value_anchor = new MyPoint2D.Double(pixel_square.getCenter());
                    // The text is only the lowest byte of the colour: the blue channel for RGB
                    // input, or the grey level after conversion. Values therefore run from 0 to
                    // 255.
                    value_text = new ColoredTextPaneSerializable(((color & 0x000000FF) + ""));
                    value_text.setTextAndBgColor(0x00FFFF00, null, null, true, false, false, false, false);
                    value_text.setFontToAllText(new Font("default", Font.PLAIN, 8), true, true);
                    value_anchor.setText(value_text);
                    value_anchor.drawAndFill(svgGraphics);
                }
            }
        }

        // Extra shapes are drawn after all pixel squares, so they lie on top. Each argument may be
        // a Drawable, or an ArrayList whose Drawable elements are drawn; anything else is ignored.
        for (Object option : optionnal_shapes) {
            if (option instanceof Drawable) {
                ((Drawable) option).drawAndFill(svgGraphics);
            } else if (option instanceof ArrayList) {
                // Holds for any non-null first element, so a list that starts with null is skipped
                // whole, while an empty list makes get(0) throw IndexOutOfBoundsException.
                if (((ArrayList) option).get(0) instanceof Object) {
                    for (Object shape : (ArrayList) option) {
                        if (shape instanceof Drawable) {
                            ((Drawable) shape).drawAndFill(svgGraphics);
                        }
                    }
                }
            }
        }

        // Each call writes one SVG and advances the shared counter by one.
        saveGraphics(svgGraphics);

        svgGraphics.dispose();
        return output;
    }

    /**
     * Shared file counter for saveGraphics; main sets it to 1000 so file names start there,
     * otherwise they start at 0.
     */
    private static int count = 0;

    /**
     * A null box returns the image itself. Otherwise getSubimage returns a view that shares the
     * source's pixel data, and a box reaching outside the image makes it throw
     * RasterFormatException.
     */
    private static BufferedImage cropImg(BufferedImage img, java.awt.Rectangle cropped_image_box) {
        if (img == null) {
            return null;
        }

        if (cropped_image_box != null) {
            return img.getSubimage(cropped_image_box.x, cropped_image_box.y, cropped_image_box.width, cropped_image_box.height);
        }

        return img;
    }

    /**
     * Saves an svg drawing or an image into the output directory, under a numbered name.
     * @param output
     */
    private static void saveGraphics(Object output) {
        // A MyGraphics2D is written as .svg, passing 72.0 to saveAsSVG, and a BufferedImage as
        // .png. Any other object writes nothing and leaves the counter unchanged.
        if (output instanceof MyGraphics2D) {
            String path = outputDirectory + (count++) + ".svg";
            ScientiFig.saveAsSVG(((MyGraphics2D) output).getGraphics2DSVG(), path, 72.0);
        } else if (output instanceof BufferedImage) {
            String path = outputDirectory + (count++) + ".png";
            ImageSaver.save((BufferedImage) output, path);
        }
    }


    /*########################################
     *
     *   DEMOS
     *
     ########################################*/

    
    public static void printPixelsAsTable(BufferedImage source_img, java.awt.Rectangle cropped_box, boolean convert_24bbp_to_grayscale)
    {
        // Collects each pixel's 24-bit colour, or only its lowest byte when converting, into a
        // grid indexed [x][y], and prints it to standard output as an HTML table with border="1".
        // Like renderPixelGrid, it does nothing for a null image.
        source_img = cropImg(source_img, cropped_box);
        if (source_img == null) {
            return;
        }

        final int WIDTH = source_img.getWidth();
        final int HEIGHT = source_img.getHeight();
        Object[][] values = new Object[WIDTH][HEIGHT];
        
        int color;
        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                color = source_img.getRGB(x, y) & 0x00FFFFFF;
                if (convert_24bbp_to_grayscale) {
                    color = color & 255;
                }

                values[x][y]=color;
            }
        }
        
        System.out.println(HtmlTable.wrapTable("border=\"1\"",HtmlTable.buildTable(values, "center")));
    }
    
    /**
     * Runs four demos in order, each building on the one before: crops of the sample resource
     * image, a traced contour, relabelled cells, and a recoloured boundary image, each shown in
     * ImageJ. Sections 2 to 4 read three TIFFs from the 0 subfolder of outputDirectory and use
     * hand_correction's width and height for all three, so the other two have to be at least that
     * size.
     */
    public static void runDemo() {

        
        AppUtils.openImageJ();
        
        BufferedImage source_img = ImageColors.forceWhite(AppUtils.loadResourceImage(CellImageViewer.class), false, true, false);
        final int amplification = 20;
        
        
        
        /**
        * 1) All-in-one example: box of 40*22px from a RGB image
        * + red square made of 16*10px
        **/
        java.awt.Rectangle cropped_image_box = new java.awt.Rectangle(190, 915, 40, 22);
        
        //(red)
        final java.awt.Rectangle superimposed_square = new java.awt.Rectangle(12, 
                        cropped_image_box.height - 9 - 1 - 1,
                        16, 10
                        );
        
        // With the 22px-high crop, superimposed_square sits at (12, 11) with size 16*10, ending at
        // x 28 and y 21 inside the 40*22 box. red_square is the same box multiplied by 20, (240,
        // 220, 320, 200), so it lines up with the enlarged grid.
        MyRectangle2D.Double red_square=new MyRectangle2D.Double(superimposed_square.x * amplification, 
                                                        superimposed_square.y * amplification,
                                                        superimposed_square.getWidth()  *  amplification,
                                                        superimposed_square.getHeight() * amplification
                                                        );
        red_square.setDrawColor(0xFF0000);
        red_square.setStrokeSize(3f);
        
        
        // The crop is a view of source_img and is saved first as a PNG at its natural size.
        BufferedImage simple_render = source_img.getSubimage(cropped_image_box.x, cropped_image_box.y, cropped_image_box.width, cropped_image_box.height);
                
        
        saveGraphics(simple_render);
        
        // Unscaled copy of the square for drawing straight onto the 40*22 crop, with a stroke thin
        // enough for pixel scale.
        MyRectangle2D.Double unscaled_red_square=new MyRectangle2D.Double(superimposed_square.getBounds2D());
        unscaled_red_square.setDrawColor(0xFF0000);
        unscaled_red_square.setStrokeSize(0.65f);
        
        
        BufferedImage copy;
        Graphics2D copyGraphics2D;
        
        ////////////////////////////////////////////////////////////////
        copy=AppUtils.copyImg(simple_render);
        copyGraphics2D=(Graphics2D)copy.getGraphics();
        // Draws onto copy only; copy is saved as the next PNG and shown before its graphics are
        // released.
        unscaled_red_square.draw(copyGraphics2D);
        
        saveGraphics(copy);
        new ImagePlus(null,copy).show();
        copyGraphics2D.dispose();
        
        ////////////////////////////////////////////////////////////////
        new ImagePlus(null,renderPixelGrid(simple_render,null,amplification, false, true, false,red_square)).show();
        
        
        ////////////////////////////////////////////////////////////////
        new ImagePlus(null,renderPixelGrid(simple_render,superimposed_square,amplification, true, false, false)).show();
        
        
        ////////////////////////////////////////////////////////////////
        new ImagePlus(null,renderPixelGrid(simple_render,superimposed_square,amplification, false, true, false)).show();
        
        
        ////////////////////////////////////////////////////////////////
        new ImagePlus(null,renderPixelGrid(simple_render,superimposed_square,amplification, true, true, false)).show();
        
        
        /*
        * 2) Load and render three images
        **/
        BufferedImage hand_correction=(new Loader()).load(CellImageViewer.outputDirectory + "0/handCorrection.tif");
        // cell_identity and boundaryPlotter are read the same way as hand_correction; all three
        // are later drawn or modified at coordinates derived from hand_correction's size.
        BufferedImage cell_identity=(new Loader()).load(CellImageViewer.outputDirectory + "0/cell_identity.tif");
        BufferedImage boundaryPlotter=(new Loader()).load(CellImageViewer.outputDirectory + "0/boundaryPlotter.tif");
        
        // Shows the hand_correction pixels inside superimposed_square, enlarged 20 times.
        new ImagePlus(null,renderPixelGrid(hand_correction,superimposed_square,amplification, false, true, false)).show();
        
        
        //browsing contour
        int width=hand_correction.getWidth();
        int height=hand_correction.getHeight();
        
        // One RegionLabeler is reused throughout. collectNeighbors gathers points around the
        // centre of cell_identity, prepareContour and paintRegion mark them in red on contour_img,
        // and traceContour orders them into a path. The path then gets its first point appended,
        // so an empty path would make get(0) throw.
        final RegionLabeler cellRegionBuilder = new RegionLabeler();
        ArrayList<Point> ellipticCellJunctions = cellRegionBuilder.collectNeighbors(cell_identity, 
                                                                                    width/2, height/2,
                                                                                    0xFFFFFF, 0);
        BufferedImage contour_img=new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        cellRegionBuilder.prepareContour(ellipticCellJunctions);
        cellRegionBuilder.paintRegion(contour_img, 0xFF0000);
        
        ArrayList<Point> pathway=cellRegionBuilder.traceContour(contour_img, ellipticCellJunctions);
        
        //closes the loop
        pathway.add(pathway.get(0));
        
        
        
        /**
        * 2.1) Contouring contours
        **/
        ////////////////////////////////////////////////////////////////
        
        ArrayList<Drawable> edges=new ArrayList<Drawable>();
        Point p,n;
        // Each consecutive pair of points becomes a line between pixel centres, and each start
        // point gets a small red square over its centre. For example, p = (3, 4) gives the centre
        // (70, 90) and a 4*4 square at (68, 88). Because the last point repeats the first, the
        // loop stops one short yet still marks every distinct point and closes the outline.
        for(int i=0,j=pathway.size()-1;i<j;i++)
        {
            p=pathway.get(i);
            n=pathway.get(i+1);
            
            MyLine2D.Double edge=new MyLine2D.Double((p.x+0.5)*amplification, (p.y+0.5)*amplification, (n.x+0.5)*amplification, (n.y+0.5)*amplification);
            
            edge.setStrokeSize(0.65f);
            edges.add(edge);
            
            MyRectangle2D.Double central=new MyRectangle2D.Double((p.x+0.4)*amplification, (p.y+0.4)*amplification, 0.2*amplification, 0.2*amplification);
            central.setStrokeSize(0.65f);
            central.setFillColor(0xFF0000);
            central.setDrawColor(0xFF0000);
            edges.add(central);
        }
        
        // The same grid is shown twice, without and with the path, so the two can be compared.
        new ImagePlus("connected centers",renderPixelGrid(hand_correction,null,amplification, false, true, false)).show();
        new ImagePlus("connected centers",renderPixelGrid(hand_correction,null,amplification, false, true, false,edges)).show();
        
        
        /**
        * 3) region identity labeling
        **/
        ////////////////////////////////////////////////////////////////
        
        int color;
        // Every interior pixel of cell_identity whose value is not 0 starts labelRegion with a
        // colour from new_unique_random_color; the one-pixel border is never visited.
        AppUtils.reinitRandom();
        for (int x = 1; x < width-1; x++) {
            for (int y = 1; y < height-1; y++) {
                
                if(cell_identity.getRGB(x, y)!=0)
                {
                    cellRegionBuilder.labelRegion(cell_identity, x, y, AppUtils.new_unique_random_color());
                }
            }
        }
        
        // Pixels still 0 after labelling turn white, so only labelled regions keep a colour in the
        // render.
        for (int x = 1; x < width-1; x++) {
            for (int y = 1; y < height-1; y++) {
                if(cell_identity.getRGB(x, y)==0)
                {
                    cell_identity.setRGB(x, y, 0xFFFFFF);
                }
            }
        }
        new ImagePlus(null,renderPixelGrid(cell_identity,null,amplification, false, true, false)).show();
        new ImagePlus(null,renderPixelGrid(cell_identity,superimposed_square,amplification, false, true, false)).show();
        
        
        /**
        * 4) Repair boundary visualization
        **/
        ////////////////////////////////////////////////////////////////
        boundaryPlotter.setRGB(1, 1, 0);
        // Together with the pixel at (1, 1), these set the pixels one step in from each corner to
        // black.
        boundaryPlotter.setRGB(width - 2, 1, 0);
        boundaryPlotter.setRGB(width - 2,height - 2, 0);
        boundaryPlotter.setRGB(1,height - 2, 0);
        
        // Each pixel that is neither black nor white once alpha is masked off seeds fillRegion
        // with a colour from new_random_color.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                color = boundaryPlotter.getRGB(x, y) & 0x00FFFFFF;

                if (color == 0 || color == 0xFFFFFF) {
                } else{
                    cellRegionBuilder.fillRegion(boundaryPlotter, x,y,AppUtils.new_random_color());
                }
            }
        }
        
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Unlike the loop above, this test compares the raw getRGB value, alpha included,
                // with 0xFFFFFF. Matching pixels become red in both boundaryPlotter and
                // cell_identity.
                if(boundaryPlotter.getRGB(x, y)==0xFFFFFF)
                {
                    boundaryPlotter.setRGB(x, y, 0xFF0000);
                    cell_identity.setRGB(x, y, 0xFF0000);
                }
            }
        }
        
        new ImagePlus(null,renderPixelGrid(boundaryPlotter,superimposed_square,amplification, false, true, false)).show();
        
        // cell_identity is shown again with the red pixels copied in from the boundary step.
        new ImagePlus(null,renderPixelGrid(cell_identity,null,amplification, false, true, false)).show();
        
    }
    
    /**
     * Opens the file with ImageJ and renders slices first_slice to last_slice of it.
     */
    public static void renderImageFile(String url, int first_slice, int last_slice)
    {
        renderStack(IJ.openImage(url),first_slice,last_slice);
    }
    
    /**
     * Draws a cropped window of each chosen slice as a sheared, red-framed tile into an image 350
     * pixels wide, placing tiles by slice number. It also collects the pixel at (59, 28) of each
     * crop into a one-pixel-wide strip that is rendered as a value grid. The stack must be at
     * least 165*348 for the fixed crop at (65, 268).
     */
    public static void renderStack(final ij.ImagePlus stack, int first_slice, int last_slice)
    {
        MyGraphics2D svgGraphics;
        
        int slice_max=stack.getNSlices();
        int x=59;
        int y=28;
        
        ArrayList<Integer> colors=new ArrayList<Integer>();
        
        BufferedImage img=new BufferedImage(350, slice_max*50, BufferedImage.TYPE_INT_RGB);
        
        svgGraphics=new MyGraphics2D(MyGraphics2D.MIXED_DRAWING_SVG_GRAPHICS2D,img);
        svgGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
                              RenderingHints.VALUE_ANTIALIAS_ON);
        BufferedImage slice_crop;
        
        AffineTransform shear;
        
        // This shear is set and applied once, but setTransform in the loop replaces the graphics
        // transform. The shear takes effect through drawImage, which applies it on top of the
        // translation.
        shear=new AffineTransform();
        svgGraphics.setTransform(shear);
        
        double shear_x=1.8d;
        //----------------------------------------
        shear.shear(shear_x, -0.3);
        svgGraphics.transform(shear);
        
        
        // Clamps the range to 1..slice_max; e.g. 3..7 on a 5-slice stack becomes 3..5. Slices run
        // from high to low, so lower slices are drawn later, over the higher ones.
        int max=(last_slice>slice_max)?slice_max:last_slice;
        int min=(first_slice>1)?first_slice:1;
        for(int z=max; z>=min; z--)
        {
            // Each tile is shifted down by 55 pixels per slice number, e.g. 165 for slice 3 and
            // 385 for slice 7.
            svgGraphics.setTransform(AffineTransform.getTranslateInstance(0, z*55));
            
            stack.setSlice(z);
            
            int crop_width=100;
            int crop_height=80;
            slice_crop=AppUtils.copyImg(stack.getBufferedImage().getSubimage(65,
                                                        268,
                                                        crop_width,
                                                        crop_height
                                                        )
                                );
            
            // The sample is read before the frame is painted, so it holds the slice's own pixel;
            // colors ends up ordered from the highest slice to the lowest.
            colors.add(slice_crop.getRGB(x, y));
            
            //red frame around the slice
            int frame_color=0xFF0000;
            // The four loops paint the crop's top row, bottom row, left column and right column
            // red.
            for(int i=0;i<crop_width;i++)
            {
                slice_crop.setRGB(i, 0, frame_color);
            }
            for(int i=0;i<crop_width;i++)
            {
                slice_crop.setRGB(i, crop_height-1, frame_color);
            }
            for(int i=0;i<crop_height;i++)
            {
                slice_crop.setRGB(0, i, frame_color);
            }
            for(int i=0;i<crop_height;i++)
            {
                slice_crop.setRGB(crop_width-1, i, frame_color);
            }
            
            svgGraphics.drawImage(slice_crop, shear, null);
        }
        
        // One pixel per sampled slice, top to bottom in the order collected, rendered 20 times
        // larger with the values shown.
        BufferedImage buff=new BufferedImage(1, colors.size(), BufferedImage.TYPE_INT_RGB);
        int pos=0;
        for(int c:colors)
        {
            buff.setRGB(0, pos++, c);
        }
        new ImagePlus(null,renderPixelGrid(buff, null, 20, true, true, false)).show();
        
        // The sheared stack drawing becomes the next numbered SVG; the raster img is shown
        // afterwards.
        saveGraphics(svgGraphics);
        
        svgGraphics.dispose();
        
        new ImagePlus(null,img).show();              
        
    }
    
    public static void runDefaultExample()
    {
        // Renders slices 3 to 7 of a fixed local file.
        renderImageFile("/home/user/Bureau/first.tif",3,7);
    }
    
    public static void main(String[] args)
    {
        // Starts file numbering at 1000 before running the default example.
        CellImageViewer.count = 1000;

        runDefaultExample();
    }

}
