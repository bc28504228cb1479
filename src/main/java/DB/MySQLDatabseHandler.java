package DB;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A connection to the SQLite database file of an image (TA.db) and the table operations the
 * program needs. Table rows come as comma-separated lines whose first line names the columns.
 */
public class MySQLDatabseHandler {

	final Connection con;

	/** Opens the database file at path, creating it if it does not exist. */
	public MySQLDatabseHandler(String path) throws SQLException {
		con = DriverManager.getConnection("jdbc:sqlite:" + path);
	}

	/** True if the database holds a table of that name. */
	public boolean containsTable(String table) throws SQLException {
		try (PreparedStatement st = con.prepareStatement("SELECT 1 FROM sqlite_master WHERE type='table' AND name=? COLLATE NOCASE")) {
			st.setString(1, table);
			return st.executeQuery().next();
		}
	}

	/** Runs a query; closing the result set also closes its statement. */
	public ResultSet executeQueryAndGetResultset(String sql) throws SQLException {
		Statement st = con.createStatement();
		st.closeOnCompletion();
		return st.executeQuery(sql);
	}

	/** Reads every row of the result set: one list per column, values as read. */
	public ArrayList[] getColumns(ResultSet set) throws SQLException {
		ArrayList[] columns = new ArrayList[set.getMetaData().getColumnCount()];
		for (int i = 0; i < columns.length; i++) columns[i] = new ArrayList();
		while (set.next()) {
			for (int i = 0; i < columns.length; i++) columns[i].add(set.getObject(i + 1));
		}
		return columns;
	}

	/** The values of one column as integers (numbers, or text holding an integer). */
	public ArrayList<Integer> toArrayListInteger(ArrayList[] columns, int col) {
		ArrayList<Integer> out = new ArrayList<>();
		for (Object value : columns[col]) {
			out.add(value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim()));
		}
		return out;
	}

	/** Closes the connection. */
	public void closeDb() throws SQLException {
		con.close();
	}

	/** Replaces the table by one with the columns of the first line and a row per following line. */
	public void csv2sql(ArrayList<String> lines, String table) throws SQLException {
		inTransaction(() -> {
			try (Statement st = con.createStatement()) {
				st.executeUpdate("DROP TABLE IF EXISTS " + quote(table));
				st.executeUpdate("CREATE TABLE " + quote(table) + " (" + columns(lines.get(0), " NUMERIC") + ")");
			}
			insertRows(table, lines);
		});
	}

	/** Adds the rows to the table, matching columns by the names of the first line; creates the table if absent. */
	public void appendToExistingTableOrCreateItIfItDoesNotExist(String table, ArrayList<String> lines) throws SQLException {
		if (!containsTable(table)) csv2sql(lines, table);
		else inTransaction(() -> insertRows(table, lines));
	}

	/** Replaces the table by one row per palette entry: its index and its colour. */
	public void palette2DB(String table, int[] palette) throws SQLException {
		ArrayList<String> lines = new ArrayList<>();
		lines.add("id,color");
		for (int i = 0; i < palette.length; i++) lines.add(i + "," + palette[i]);
		csv2sql(lines, table);
	}

	interface Work {
		void run() throws SQLException;
	}

	/** Runs the work as one transaction: all of it is stored, or none. */
	void inTransaction(Work work) throws SQLException {
		con.setAutoCommit(false);
		try {
			work.run();
			con.commit();
		} catch (SQLException | RuntimeException e) {
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
	}

	/** Inserts the lines after the first, whose comma-separated names give the columns. */
	void insertRows(String table, List<String> lines) throws SQLException {
		int count = lines.get(0).split(",").length;
		String marks = String.join(", ", Collections.nCopies(count, "?"));
		try (PreparedStatement st = con.prepareStatement("INSERT INTO " + quote(table) + " (" + columns(lines.get(0), "") + ") VALUES (" + marks + ")")) {
			for (String line : lines.subList(1, lines.size())) {
				String[] values = line.split(",", -1);
				for (int i = 0; i < count; i++) st.setString(i + 1, i < values.length ? values[i].trim() : null);
				st.addBatch();
			}
			st.executeBatch();
		}
	}

	/** The comma-separated names of the header as quoted identifiers, each followed by type. */
	static String columns(String header, String type) {
		StringBuilder out = new StringBuilder();
		for (String name : header.split(",")) out.append(out.length() == 0 ? "" : ", ").append(quote(name.trim())).append(type);
		return out.toString();
	}

	/** The name as an SQL identifier. */
	static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
