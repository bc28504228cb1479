/*
 * Forwards each action event, unchanged, to draw_clone_on_original on the TissueAnalyzer supplied
 * at construction.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DrawCloneOnOriginalListener implements ActionListener {
	final TissueAnalyzer tissueAnalyzer;

	DrawCloneOnOriginalListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void actionPerformed(ActionEvent e) 
	{
		tissueAnalyzer.draw_clone_on_original(e);
	}
}
