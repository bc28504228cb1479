/*
 * Holds the tracking settings (cell or bond mode, file mode, image index, slice, identity list,
 * filter ids and a ready flag) and uses them in loadFromDatabase to build a list of tracked ids.
 * The mode flags decide whether a database table or the tracking images are read, and the filter
 * ids limit which rows are kept.
 */
package GUIs;

import Commons.Loader;

import DB.MySQLDatabseHandler;

import java.sql.ResultSet;
import java.util.ArrayList;

import obfuscated.GeneralUtils;
import obfuscated.ImageMaskBuilder;

public class TrackingState {

	boolean cellMode;
	ArrayList identities;
	ArrayList filterIds;
	boolean ready;
	boolean fileMode;
	int index;
	int slice;

	
	
	// reads the tracked ids from the experiment database, or from the tracking images when no table applies
	@SuppressWarnings("CallToThreadDumpStack")
	public ArrayList loadFromDatabase(String exp_name) {		

		ArrayList toReturn = new ArrayList();

		MySQLDatabseHandler db = null;

		try {
			// The database file is TA.db, inside the folder that GeneralUtils.getName derives from
			// exp_name.
			db = new MySQLDatabseHandler(GeneralUtils.getName(exp_name)+"/TA.db");
			ResultSet set = null;
			// In cell mode the tracked_cells table is read and otherwise tracked_bonds; in file
			// mode, or when that table is missing, set stays null and the image branch below runs
			// instead.
			if(cellMode && !fileMode && db.containsTable("tracked_cells")) set = db.executeQueryAndGetResultset("SELECT * FROM tracked_cells");
			else if(!cellMode && !fileMode && db.containsTable("tracked_bonds")) set = db.executeQueryAndGetResultset("SELECT * FROM tracked_bonds");

			ArrayList columns[];
			if(set != null) {
				columns = db.getColumns(set);

				// Column 0 supplies the values and column 1 the frames, and the filter is tested
				// on the frame; for example, with filterIds [2], only the values from rows whose
				// frame is 2 are kept.
				ArrayList<Integer> values = db.toArrayListInteger(columns, 0);
				ArrayList<Integer> frames = db.toArrayListInteger(columns, 1);

				for(int i=0; i<frames.size(); i++) {
					if(passesFilter(frames.get(i))) toReturn.add(values.get(i));
				}
			} else {
				ImageMaskBuilder builder = new ImageMaskBuilder();
				if(fileMode) {
					// In file mode the ids are extracted from the image at the current index and
					// then read against cell_identity.tif; otherwise the stored identities are
					// used.
					toReturn = builder.readIds(exp_name, builder.extractIds(new Loader().load(GeneralUtils.getName(exp_name)+"/"+GeneralUtils.getImageName(index))), "cell_identity.tif", false);
				} else {
					if(cellMode) {
						toReturn = builder.readIds(exp_name, identities, "cell_identity.tif", false);
					} else toReturn = builder.readIds(exp_name, identities, "boundaryPlotter.tif", false);
				}
			}

			try {
				if(set != null) set.close();
			} catch(Exception e) {

			}

		} catch(Exception e) {
			// On any failure, the list built so far is returned, and it is empty if the failure
			// came first.
			e.printStackTrace();
		} finally {
			try {
				// The database is closed whether or not the read succeeded, and any error while
				// closing is ignored.
				if(db != null) db.closeDb();
			} catch(Exception e) {
				
			}
		}

		return toReturn;

	}

	


	public int getSlice(){
		return slice;
	}
	
	public void setSlice(int slice){
		this.slice = slice;
	}

	public boolean getFileMode() {
		return fileMode;
	}
	
	public void setFileMode(boolean fileMode){
		this.fileMode = fileMode;
	}
	
	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public boolean isCellMode() {
		return cellMode;
	}

	public void setCellMode(boolean value) {
		cellMode = value;
	}

	public ArrayList getIdentities() {
		return identities;
	}

	public void setIdentities(ArrayList value) {
		identities = value;
	}

	public ArrayList getFilterIds() {
		return filterIds;
	}

	public void setFilterIds(ArrayList value) {
		filterIds = value;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean value) {
		ready = value;
	}

	/**
	 * A null or empty filter accepts every value; otherwise contains boxes the int, so it matches
	 * only Integer entries with an equal value.
	 */
	public boolean passesFilter(int tracking_id) {
		if(filterIds == null || filterIds.isEmpty()) return true;
		return filterIds.contains(tracking_id);
	}

	/**
	 * True exactly when passesFilter would accept every value.
	 */
	public boolean hasNoFilter() {
		if(filterIds == null || filterIds.isEmpty()) return true;
		return false;
	}

	public static void main(String[] args) {


	}

}
