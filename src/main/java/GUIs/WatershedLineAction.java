/*
 * Swing action with the given label that, when triggered, calls the analyzer's run method with its
 * two_clicks_watershed_line value, just as WatershedLineAction2 does.
 */
package GUIs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class WatershedLineAction extends AbstractAction {
	final TissueAnalyzer analyzer;

    WatershedLineAction( TissueAnalyzer p, String s )
    {
    	analyzer = p;
        super( s );
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        analyzer.run( analyzer.two_clicks_watershed_line );
    }
}
