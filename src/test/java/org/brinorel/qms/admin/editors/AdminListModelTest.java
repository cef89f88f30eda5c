/*
 * Checks, with an SWT table viewer fed by an AdminListModel, that changes made to the model after
 * setInput show up in the table, and that the model keeps its own order of objects. The content
 * provider subscribes itself to the model when input arrives. The test then adds, inserts, removes
 * and changes objects, and compares the row texts with the model's list.
 */
package org.brinorel.qms.admin.editors;

import static org.junit.Assert.assertArrayEquals;

import java.util.ArrayList;
import java.util.List;

import org.brinorel.qms.ui.util.TableViewerModel;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.junit.After;
import org.junit.Test;

public class AdminListModelTest {

	/**
	 * Each test instance gets a new shell on the default display, and tearDown disposes it.
	 */
	private final Shell shell = new Shell(Display.getDefault());

	@After
	public void tearDown() {
		shell.dispose();
	}

	/**
	 * Reads the row labels in table order, so the assertions check what the table shows rather
	 * than the model's list.
	 */
	private static String[] texts(TableViewer viewer) {
		List<String> texts = new ArrayList<String>();
		for (TableItem item : viewer.getTable().getItems()) {
			texts.add(item.getText());
		}
		return texts.toArray(new String[0]);
	}

	@Test
	public void changesShowInTheTable() {
		TableViewer viewer = new TableViewer(shell);
		viewer.setContentProvider(new TableViewerModel() {
			@Override
			public void inputChanged(Viewer v, Object oldInput, Object newInput) {
				super.inputChanged(v, oldInput, newInput);
				// Subscribes only to real input, because JFace also calls inputChanged with a null
				// new input.
				if (newInput != null) {
					((AdminListModel) newInput).addChangeListener(this);
				}
			}

			public Object[] getElements(Object input) {
				return ((AdminListModel) input).getObjects().toArray();
			}
		});
		AdminListModel model = new AdminListModel();
		model.addObject("a");
		viewer.setInput(model);
		model.addObject("c");
		model.insertObject(1, "b");
		// Inserting null is expected to change neither the model nor the table, as the next two
		// assertions show.
		model.insertObject(0, null);
		assertArrayEquals(new String[] { "a", "b", "c" }, texts(viewer));
		assertArrayEquals(new Object[] { "a", "b", "c" }, model.getObjects().toArray());
		model.removeObject("b");
		// After b is removed, objectChanged on a moves it behind c in the model's list, while the
		// table still shows a before c.
		model.objectChanged("a");
		assertArrayEquals(new String[] { "a", "c" }, texts(viewer));
		assertArrayEquals(new Object[] { "c", "a" }, model.getObjects().toArray());
	}
}
