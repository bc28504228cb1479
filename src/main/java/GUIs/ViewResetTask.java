/*
 * TimerTask that, when fired, calls setActive(true) on TissueAnalyzer.IP and then clears the
 * analyzer's view_running flag.
 */
package GUIs;

import java.util.TimerTask;

class ViewResetTask extends TimerTask {
	final TissueAnalyzer analyzer;

    ViewResetTask( TissueAnalyzer tissueanalyzer )
    {
    	analyzer = tissueanalyzer;
        super();
    }

    @Override
    public void run()
    {
        TissueAnalyzer.IP.setActive( true );
        analyzer.view_running = false;
    }
}
