/*
 * Forwards each action event, unchanged, to show_tracksActionPerformed on the TissueAnalyzer
 * supplied at construction.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowTracksListener implements ActionListener {
	final TissueAnalyzer tissueAnalyzer;

	ShowTracksListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void actionPerformed(ActionEvent e) 
	{
		tissueAnalyzer.show_tracksActionPerformed(e);
	}
}
