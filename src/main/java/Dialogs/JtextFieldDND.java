package Dialogs;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

import javax.swing.JTextField;

/**
 * A text field that takes the path of a file dropped on it.
 */
public class JtextFieldDND extends JTextField {

	public JtextFieldDND() {
		new DropTarget(this, new DropTargetAdapter() {
			@Override
			public void drop(DropTargetDropEvent e) {
				if (!e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
					e.rejectDrop();
					return;
				}
				e.acceptDrop(DnDConstants.ACTION_COPY);
				try {
					List<?> files = (List<?>) e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
					setText(((File) files.get(0)).getPath());
					e.dropComplete(true);
				} catch (Exception ex) {
					e.dropComplete(false);
				}
			}
		});
	}
}
