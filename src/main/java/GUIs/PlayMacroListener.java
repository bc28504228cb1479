/*
 * Action listener that forwards every action event to the analyzer's playMacroActionPerformed; it
 * holds only the analyzer it was built with.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayMacroListener implements ActionListener {
	final TissueAnalyzer analyzer;

    PlayMacroListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.playMacroActionPerformed(e);
    }
}
