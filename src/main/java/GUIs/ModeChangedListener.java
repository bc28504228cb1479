/*
 * Action listener that forwards each action event to the analyzer's mode_changed, the same handler
 * that ModeChangedListener2 calls.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModeChangedListener
 implements ActionListener {
	final TissueAnalyzer analyzer;

    ModeChangedListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.mode_changed(e);
    }
}
