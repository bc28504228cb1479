/*
 * Action listener that forwards every action event to the analyzer's save_macro_asActionPerformed;
 * it holds only the analyzer it was built with.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveMacroListener
 implements ActionListener {
	final TissueAnalyzer analyzer;

    SaveMacroListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.save_macro_asActionPerformed(e);
    }
}
