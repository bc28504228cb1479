/*
 * Runnable that searches the loaded image file list for the analyzer's current id, shows the
 * search's progress in a monitor, and pops up the result text. It then switches to the Viewer tab
 * and, when the text names a frame, selects that frame in the image list. The monitor lives in the
 * analyzer's shared pr field and is closed and cleared at the end.
 */
package GUIs;

import javax.swing.ProgressMonitor;

import obfuscated.BondSearcher;
import obfuscated.GeneralUtils;

class BondSearchTask
    implements Runnable {
		
	final TissueAnalyzer parentFrame;
	
	final TissueAnalyzer analyzer;

    BondSearchTask( TissueAnalyzer tissueanalyzer , TissueAnalyzer parent ) {
    	analyzer = tissueanalyzer;
        super();
        this.parentFrame = parent;
    }

    @Override
    public void run() {
        BondSearcher bondsearcher = new BondSearcher();
        // The monitor's range is 0 to 100, and registering it with the searcher lets the search
        // report its progress there.
        analyzer.pr = new ProgressMonitor(this.parentFrame, "Please wait...",
                "searching for a bond", 0, 100);
        bondsearcher.addAvancementListener(analyzer.pr);
        String s = bondsearcher.search(TissueAnalyzer.imgList.getFileList(), analyzer.id, 1);
        GeneralUtils.Warning(s);
        analyzer.tabbed_pane.setSelectedIndex(analyzer.tabbed_pane.indexOfTab("Viewer"));
        // the result names the frame of the bond: select that frame
        if (s.contains("rame")) {
            // The frame number is cut out of the text between the last "Coord" and "#:" markers,
            // then trimmed and parsed.
            int i = GeneralUtils.String2Int(GeneralUtils.strCutRightFisrt(
                    GeneralUtils.strCutLeftLast(s, "Coord"), "#:").trim());
            TissueAnalyzer.imgList.setSelectedIndex(i);
        }
        if (analyzer.pr != null) {
            analyzer.pr.close();
            analyzer.pr = null;
        }
    }
}
