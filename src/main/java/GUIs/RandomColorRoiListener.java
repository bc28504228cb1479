/*
 * Forwards each action event, unchanged, to genreate_random_col_ROI on the TissueAnalyzer supplied
 * at construction.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RandomColorRoiListener implements ActionListener {
	final TissueAnalyzer tissueAnalyzer;

	RandomColorRoiListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void actionPerformed(ActionEvent e) 
	{
		tissueAnalyzer.genreate_random_col_ROI(e);
	}
}
