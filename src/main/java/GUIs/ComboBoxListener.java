/*
 * Action listener that hands each action event straight to the analyzer's comboActionPerformed;
 * the analyzer reference is its only state.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboBoxListener implements ActionListener {
	final TissueAnalyzer analyzer;

    ComboBoxListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.comboActionPerformed(e);
    }
}
