/*
 * Forwards each mouse press, unchanged, to mousePressedOnChannel on the TissueAnalyzer supplied at
 * construction; other mouse events are ignored.
 */
package GUIs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChannelMousePressListener extends MouseAdapter {
	final TissueAnalyzer tissueAnalyzer;

	ChannelMousePressListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void mousePressed(MouseEvent e) 
	{
		tissueAnalyzer.mousePressedOnChannel(e);
	}
}
