/*
 * Action listener that forwards every action event to the analyzer's reload_macroActionPerformed;
 * it holds only the analyzer it was built with.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadMacroListener implements ActionListener {
	final TissueAnalyzer analyzer;

    ReloadMacroListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.reload_macroActionPerformed(e);
    }
}
