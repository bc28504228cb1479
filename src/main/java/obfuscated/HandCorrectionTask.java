/*
 * Refines a cell segmentation mask over several runs. Each run compares every cell's intensity in
 * one image channel with the intensities of the cells around each black mask region, then blackens
 * one pixel of each cell that is darker than a growing fraction of that local reference.
 * correctImage does the work: it measures each cell's shade, numbers the black regions, maps which
 * regions and cells touch each region, builds the reference, and edits a copy of the mask that
 * feeds the next run. correctImages and correctAndSave load the inputs from disk, while correctAll
 * runs correctImages over a list of files and hands each result to a SaveImageTask in slots that
 * run as they fill, reporting progress and stopping on cancel.
 */
package obfuscated;

import Commons.GenericFunctionTools;
import Commons.MyBufferedImage;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;

public class HandCorrectionTask extends GenericFunctionTools {
	
    
	/*
	 ** Modes **
	*/
	public static final int MODE_MEDIAN=0;
	/**
	 * Modes for correctImage. MODE_MEDIAN measures cells and builds the reference with sorted
	 * medians; MODE_MIDDLE takes the middle list element without sorting. Any other value,
	 * MODE_MEAN included, uses the mean; both non-median modes measure cells with regionValue.
	 */
	public static final int MODE_MEAN=1;
	public static final int MODE_MIDDLE=2;
	
	
	public HandCorrectionTask()
	{
	}
	
	
	//#######################################################
	//##### CallableParameters initialised in constructor
	public HandCorrectionTask(Object... params)
	{
		// The parameters are stored for call(), which hands them on to the superclass.
		this.setCallableParameters(params);
	}
	
	
	/*###################################
	  ##### Running
	*/
	
    @Override
	public Object call()
	{
		// A single parameter changes nothing here; every case ends in super.call().
		if(this.callableParameters.length==1)
		{

		}
		
		return super.call();
	}
	
	//#######################################################
	//#######################################################

    
    
    
    public void correctAll(ArrayList<String> pathToExistingFiles, final int channel,
            final double max_contraction, final int gap,
            final int MODE, int contraction_ratios, final double contraction_step) 
    {
        // One Callable slot per processor. addCallableAndExecuteIfFull returns the array to keep
        // using, and the final slots go to finalize after the loop.
        Callable[] slots = new Callable[AppUtils.nb_of_processors_to_use];

        String resultDir;
        
        for(int i=0; i<pathToExistingFiles.size(); i++)
        {
            // Progress is the share of files started, e.g. 0, 20, 40, 60 and 80 for five files. A
            // cancel returns before finalize is reached.
            fireProgress(i * 100 / pathToExistingFiles.size());
            if (this.cancel) {
				return;
	        }

            // The correction runs in this thread and only the saving is queued. Each file's mask
            // is read from handCorrection.tif in the folder given by getName, and the result is
            // written back to that same path.
            resultDir=AppUtils.getName(pathToExistingFiles.get(i));
            slots = addCallableAndExecuteIfFull(slots,
                                                  new SaveImageTask(correctImages(pathToExistingFiles.get(i),
                                                                                  resultDir + "/handCorrection.tif",
                                                                                  channel, max_contraction, gap,
                                                                                  MODE, contraction_ratios, contraction_step),
                                                                    resultDir + "/handCorrection.tif")
                                                 );
        }

        this.finalize(slots);

    }

    
    public BufferedImage correctImages(String rgb_image_file, String mask_file, 
            final int channel, final double max_contraction, final int gap,
            final int MODE, int contraction_ratios, final double contraction_step) 
    {
    	// Reads the image and the mask with ImageLoader and corrects them in memory, without
    	// saving.
    	return correctImage(
    			          (new ImageLoader()).load(rgb_image_file),
    			          (new ImageLoader()).load(mask_file), 
    			          channel, max_contraction, gap,
                          MODE, contraction_ratios, contraction_step
                       );
    }

    
    /**
     * Each of the contraction_ratios runs rebuilds all tables from the current mask and replaces
     * mask with the corrected result, so each run builds on the last; zero runs return the mask
     * unchanged. Any exception, including an empty value list in the median or middle steps, is
     * reported through fireError with its stack trace, and the mask passed in is returned.
     */
    public BufferedImage correctImage(BufferedImage image, BufferedImage mask,
            final int channel, double max_contraction, final int gap,
            final int MODE, int contraction_ratios, final double contraction_step) 
    {
    	
    	// mask is reassigned on each run, so this keeps the object passed in for the error path.
    	BufferedImage mask_or_return=mask;
    	
        try {
            BufferedImage channel_img = ChannelExtractor.extract(image, channel);

            //selection de 8 bits ou 16 bits dans mybufferedimage
            int normal_selected_channel = channel;
            
            // A 16-bit extracted channel is read with channel index 3 for bitShift and bitMask,
            // instead of the requested channel.
            if (channel_img instanceof MyBufferedImage && ((MyBufferedImage) channel_img).is16Bits()) {
                normal_selected_channel = 3;
            }
            int bit_shift = AppUtils.bitShift(normal_selected_channel);
            int bit_mask = AppUtils.bitMask(normal_selected_channel);

           
            
            BufferedImage buffer;
            BufferedImage cell_labels;
            BufferedImage corrected;
            BufferedImage labels;
            
            RegionLabeler labeler=new RegionLabeler();
            HashMap<Integer, Integer> shadeOfCell;
            HashMap<Integer, Point> pointOfCell;
            int size_x;
            int size_y;
            ArrayList<Point> points;
            HashMap<Integer, HashSet<Integer>> all_neighbours_of_regions;
            
            //neighbouring regions of each region
            HashMap<Integer, ArrayList<Integer>> neighbour_regions_of_regions;
            
            for (int i = 0; i < contraction_ratios; i++) {
            	
                //the contraction grows by one step per run, up to 1
                double new_contraction = max_contraction + contraction_step;
                // Starting at 0.35 with step 0.05 and three runs, the factors are 0.40, 0.45 and
                // 0.50. The first run already uses the raised value, and 1 is the ceiling.
                max_contraction = new_contraction < 1 ? new_contraction : 1;
                    
                buffer=MaskPreparer.prepare(mask);
                // cell_labels keeps the labels from MaskPreparer.prepare, because fillRegion below
                // paints each visited cell in buffer to 0.
                cell_labels=AppUtils.copyImg(buffer);
                    
                //shade value and one point of each cell
                shadeOfCell=new HashMap<Integer, Integer>();
                pointOfCell=new HashMap<Integer, Point>();
                size_x=buffer.getWidth();
                size_y=buffer.getHeight();
                for (int x = 1; x < size_x - 1; x++) {
                    for (int y = 1; y < size_y - 1; y++) {
                        int label = buffer.getRGB(x, y);
                        //do not fill black or white color of the buffer
                        if (label != 0 && label != 0xFFFFFF)
                        {
                            // Painting the cell to 0 makes the scan skip its other pixels, so each
                            // cell is measured once and pointOfCell keeps its first pixel in
                            // x-then-y order.
                            labeler.fillRegion(buffer, x, y, 0);
                            switch(MODE)
                            {
                                case MODE_MEDIAN:
                                {
                                    points=labeler.getPoints();
                                    ArrayList<Integer> region_values=new ArrayList<Integer>();
                                    if (points != null) {
                                        for (Point region_point : points) {
                                            // >> binds tighter than &, so each value is (rgb >>
                                            // bit_shift) & bit_mask, read from the channel image.
                                            region_values.add(channel_img.getRGB(region_point.x, region_point.y) >> bit_shift & bit_mask);
                                        }
                                    }
                                    Collections.sort(region_values);
                                    // Index size/2 gives the upper median for even counts: [10,
                                    // 20, 30, 40] yields 30. If points is null, the list is empty
                                    // and get throws, which ends in the error path.
                                    shadeOfCell.put(label, region_values.get(region_values.size() / 2));
                                    break;
                                }
                                default:
                                    // MODE_MEAN and MODE_MIDDLE both take the cell's shade from
                                    // regionValue.
                                    shadeOfCell.put(label, (int) labeler.regionValue(channel_img, normal_selected_channel));
                                    break;
                            }
                            pointOfCell.put(label, new Point(x, y));
                        }
                    }
                }
                	
                neighbour_regions_of_regions = new HashMap<Integer, ArrayList<Integer>>();
                // corrected is copied before the numbering below writes into mask, so it holds the
                // mask as it came into this run.
                corrected=AppUtils.copyImg(mask);
                
                //give each black region of the mask its own number
                int next_label=1;
                for(int x=1;x<size_x-1;x++)
                {
                    for(int y=1;y<size_y-1;y++)
                    {
                        // Numbers start at 1, which keeps them apart from 0, black.
                        if(mask.getRGB(x, y)==0)labeler.labelRegion(mask, x, y, next_label++);
                    }
                }
                    
                // labels keeps the numbered regions. The loop below paints each region in mask
                // back to 0 after reading it, so each region is handled once.
                labels=AppUtils.copyImg(mask);
                all_neighbours_of_regions=new HashMap<Integer, HashSet<Integer>>();
                for(int x=1;x<size_x-1;x++)
                {
                    for(int y=1;y<size_y-1;y++)
                    {
                        int label=mask.getRGB(x, y);
                        if(label!=0 && label!=0xFFFFFF)
                        {
                            // collectRegion gives the regions next to this one, found in labels
                            // with 0 and 0xFFFFFF as the other arguments.
                            ArrayList<Integer> neighbour_regions=labeler.collectRegion(labels, x, y, 0, 0xFFFFFF);
                            labeler.paintRegion(mask, 0);
                            neighbour_regions_of_regions.put(label, neighbour_regions);
                        }
                    }
                }
                    
                //cells touching each region
                for(int x=1;x<size_x-1;x++)
                {
                    for(int y=1;y<size_y-1;y++)
                    {
                        // Scans labels, which still holds every number; put replaces any set
                        // stored earlier for the same label.
                        int label=labels.getRGB(x, y);
                        if(label!=0 && label!=0xFFFFFF)
                        {
                            // Cell labels at these points are read from cell_labels, which still
                            // holds them.
                            points=labeler.collectNeighbors(labels, x, y, 0, 0xFFFFFF);
                            HashSet<Integer> neighbour_cells=new HashSet<>();
                            for(Point p:points)
                            {
                                int neighbour=cell_labels.getRGB(p.x, p.y);
                                if(neighbour!=0 && neighbour!=0xFFFFFF)
                                {
                                    neighbour_cells.add(neighbour);
                                }
                            }
                            all_neighbours_of_regions.put(label, neighbour_cells);
                        }
                    }
                }
             
                HashSet<Integer> regionsToCorrect;
	    	        
                HashSet<Integer> tmp;
	    	        
                Integer region_shade_value;
                ArrayList<Integer> neighbours_shade_values_of_each_region;
                for(Map.Entry<Integer, HashSet<Integer>> entry:all_neighbours_of_regions.entrySet())
                {
                    // Starts from the direct neighbour regions and widens gap-1 times. Gap 3 makes
                    // two more rounds, reaching regions three steps away, while gap 1 or less
                    // keeps only the direct neighbours.
                    regionsToCorrect=new HashSet<Integer>(neighbour_regions_of_regions.get(entry.getKey()));

                    //neighbours of the neighbours, gap levels deep
                    for(int z=1;z<gap;z++)
                    {
                        tmp=new HashSet<Integer>();
	                                
                        for(Integer neighbour_of_region:regionsToCorrect)
                        {
                            tmp.addAll(neighbour_regions_of_regions.get(neighbour_of_region));
                        }
	                                
                        regionsToCorrect.addAll(tmp);
                    }
                    // The region itself is added so that its own surrounding cells count too.
                    regionsToCorrect.add(entry.getKey());

                    // A list rather than a set, so a cell touching several of these regions adds
                    // its shade several times and weighs more.
                    ArrayList<Integer> cells_to_compare=new ArrayList<Integer>();
                    for(Integer region_number:regionsToCorrect)
                    {
                        cells_to_compare.addAll(all_neighbours_of_regions.get(region_number));
                    }

                    neighbours_shade_values_of_each_region=new ArrayList<Integer>();
                    for(Integer cell:cells_to_compare)
                    {
                        // Cells never measured in the shade scan are skipped.
                        if(shadeOfCell.containsKey(cell))
                        {
                            neighbours_shade_values_of_each_region.add(shadeOfCell.get(cell));
                        }
                    }

                    int resultat_shade_value;

                    switch (MODE) {
                        case MODE_MEDIAN:
                            Collections.sort(neighbours_shade_values_of_each_region);
                            // Upper median as in the cell scan; e.g. shades [100, 120, 140] give
                            // 120.
                            resultat_shade_value = neighbours_shade_values_of_each_region.get(neighbours_shade_values_of_each_region.size()/ 2);
                            break;
                        case MODE_MIDDLE:
                            // Takes the element at size/2 in collection order, without sorting.
                            resultat_shade_value = neighbours_shade_values_of_each_region.get( neighbours_shade_values_of_each_region.size() / 2);
                            break;
                            //mean by default
                        default:
                            double resultat_shade_value1 = 0;
                            for (Integer int_shade_value : neighbours_shade_values_of_each_region) {
                                resultat_shade_value1 += int_shade_value;
                            }
                            // An empty list leaves the mean at 0, and then no cell with a
                            // non-negative shade passes the test below.
                            if(!neighbours_shade_values_of_each_region.isEmpty()) {
                                resultat_shade_value1 /= neighbours_shade_values_of_each_region.size();
                            }
                            resultat_shade_value = (int) resultat_shade_value1;
                    }

                    //cells darker than their surroundings are turned black
                    for (Integer region : entry.getValue()) {
                        region_shade_value = shadeOfCell.get(region);

                        // With a reference of 120 and max_contraction 0.40 the limit is 48, so a
                        // cell shaded 40 is blackened and one shaded 50 is not. Only the single
                        // stored pixel of that cell is set to 0 in corrected.
                        if (region_shade_value != null && region_shade_value < resultat_shade_value*max_contraction)
                        {
                            Point cell_point = pointOfCell.get(region);
                            corrected.setRGB(cell_point.x, cell_point.y, 0);
                        }
                    }
                }

                // MaskPreparer.restore turns the edited copy into the mask for the next run.
                mask=MaskPreparer.restore(corrected);

            }

            return mask;
        }catch (Exception e)
			{
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				String sStackTrace = sw.toString(); // stack trace as a string
				pw.close();
				
				// The full stack trace is reported through fireError instead of being thrown.
				this.fireError("\nError:\n"+sStackTrace);
			}
        
		return mask_or_return;

    }
    
    /**
     * Corrects an image against handCorrection.tif in the folder from getName, then writes the
     * result over that same file.
     */
    public void correctAndSave(String image_url, final int channel,
            final double max_contraction, final int gap,
            final int MODE, int contraction_ratios, final double contraction_step) 
    {
        String resultDir= AppUtils.getName(image_url);
        ImageSaver.save(correctImage((new ImageLoader()).load(image_url),
                                                     (new ImageLoader()).load(resultDir + "/handCorrection.tif"),
                                                     channel, max_contraction, gap,
                                                     MODE, contraction_ratios, contraction_step
                                    ), 
                        
                        resultDir+"/handCorrection.tif" 
                       );
        
    }
    
    public static void main(String[] args) {

        HandCorrectionTask obj = new HandCorrectionTask();
        int channel=1;
		int gap=3;
		int contraction_ratios=3;
		int MODE=HandCorrectionTask.MODE_MEDIAN;
       
        // Median mode, channel 1, gap 3, and three runs starting from 0.35 in steps of 0.05.
        obj.correctAndSave("/E/sample_images_PA/trash_test_mem/mini_vide/focused_Series019.png", channel, 0.35d, gap, MODE, contraction_ratios, 0.05d);

        try {
            // The main thread then waits five seconds before returning.
            Thread.sleep(5000L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        
        
    }

}
