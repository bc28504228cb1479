package obfuscated;

/**
 * HtmlTable under the member names some callers use.
 */
public class TableFormatter extends HtmlTable {

	/** Same as buildTable. */
	public static String toHtmlRows(Object[][] values, String align) {
		return buildTable(values, align);
	}

	/** Same as wrapTable. */
	public static String toHtmlTable(String attributes, String rows) {
		return wrapTable(attributes, rows);
	}
}
