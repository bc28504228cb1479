/*
 * Forwards each action event, unchanged, to Export_Table_2_CSV_FileActionPerformed on the
 * TissueAnalyzer supplied at construction.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportTable2CsvListener implements ActionListener {
	final TissueAnalyzer tissueAnalyzer;

	ExportTable2CsvListener(TissueAnalyzer tissueAnalyzer) 
	{
		super();
		this.tissueAnalyzer = tissueAnalyzer;
	}

	public void actionPerformed(ActionEvent e) 
	{
		tissueAnalyzer.Export_Table_2_CSV_FileActionPerformed(e);
	}
}
