/*
 * Action listener that forwards every action event to the analyzer's
 * stop_recordingActionPerformed; it holds only the analyzer it was built with.
 */
package GUIs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopRecordingListener implements ActionListener {
	final TissueAnalyzer analyzer;

    StopRecordingListener( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.stop_recordingActionPerformed(e);
    }
}
