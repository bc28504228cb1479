/*
 * Action listener that forwards every action event to the analyzer's
 * Export_Table_2_CSV_FileActionPerformed; it keeps only the analyzer reference it was given.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportTableCsvListener implements ActionListener {
	final TissueAnalyzer analyzer;

    ExportTableCsvListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.Export_Table_2_CSV_FileActionPerformed(e);
    }
}
