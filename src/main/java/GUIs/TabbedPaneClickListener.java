/*
 * Forwards each mouse click, unchanged, to tabbedPaneClicked on the TissueAnalyzer supplied at
 * construction; other mouse events are ignored.
 */
package GUIs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabbedPaneClickListener extends MouseAdapter {
	final TissueAnalyzer tissueAnalyzer;

	TabbedPaneClickListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void mouseClicked(MouseEvent e) 
	{
		tissueAnalyzer.tabbedPaneClicked(e);
	}
}
