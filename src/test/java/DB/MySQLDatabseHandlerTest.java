package DB;

import static org.junit.jupiter.api.Assertions.assertEquals;

import GUIs.TrackingState;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import obfuscated.DataExporter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tables written through DataExporter and read back as tracked ids by TrackingState.
 */
class MySQLDatabseHandlerTest {

	@TempDir
	Path dir;

	/** The ids of the frames in the filter, read from TA.db in the folder of image x.png. */
	ArrayList read(boolean cellMode, Integer... frames) {
		TrackingState state = new TrackingState();
		state.setCellMode(cellMode);
		state.setFilterIds(new ArrayList<>(List.of(frames)));
		return state.loadFromDatabase(dir.resolve("x.png").toString());
	}

	/** TA.db in the folder of image x.png, the folder made. */
	String db() {
		new File(dir.toFile(), "x").mkdir();
		return dir.resolve("x/TA.db").toString();
	}

	static ArrayList<String> lines(String... lines) {
		return new ArrayList<>(List.of(lines));
	}

	@Test
	void appendCreatesAnAbsentTableThenAddsRowsByColumnName() {
		String db = db();
		DataExporter.appendToTable(db, "tracked_bonds", lines("id,frame", "4,0", "6,1"));
		DataExporter.appendToTable(db, "tracked_bonds", lines("frame,id", "1,8", "2,10"));
		assertEquals(List.of(6, 8, 10), read(false, 1, 2));
		// no filter lets every frame through
		assertEquals(List.of(4, 6, 8, 10), read(false));
	}
}
