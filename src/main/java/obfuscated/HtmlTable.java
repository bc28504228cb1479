package obfuscated;

/**
 * Writes a two-dimensional array as an HTML table.
 */
public class HtmlTable {

	/** One &lt;tr&gt; per first-index entry, one &lt;td&gt; per value, with the given alignment. */
	public static String buildTable(Object[][] values, String align) {
		StringBuilder out = new StringBuilder();
		for (Object[] row : values) {
			out.append("<tr>");
			for (Object value : row) out.append("<td align=\"").append(align).append("\">").append(value).append("</td>");
			out.append("</tr>\n");
		}
		return out.toString();
	}

	/** The rows inside a &lt;table&gt; element with the given attributes. */
	public static String wrapTable(String attributes, String rows) {
		return "<table " + attributes + ">\n" + rows + "</table>";
	}
}
