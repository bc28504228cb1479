/*
 * Swing action with the given label that, when triggered, calls the analyzer's run method with its
 * two_clicks_watershed_line value, just as WatershedLineAction does.
 */
package GUIs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class WatershedLineAction2 extends AbstractAction {
	final TissueAnalyzer analyzer;

    WatershedLineAction2( TissueAnalyzer p, String s )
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
