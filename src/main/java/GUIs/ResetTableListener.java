/*
 * Action listener that forwards every action event to the analyzer's reset_tableActionPerformed;
 * it holds only the analyzer it was built with.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetTableListener implements ActionListener {
	final TissueAnalyzer analyzer;

    ResetTableListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.reset_tableActionPerformed(e);
    }
}
