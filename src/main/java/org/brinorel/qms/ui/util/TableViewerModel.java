package org.brinorel.qms.ui.util;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * A table viewer's content provider that passes the model's changes on to its viewer.
 */
public abstract class TableViewerModel implements IStructuredContentProvider, ITableViewerModel {

	private TableViewer viewer;

	/** Keeps the viewer. */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// The viewer is known only from inputChanged, so the change methods below need it to have
		// run.
		this.viewer = (TableViewer) viewer;
	}

	/** Adds an object to the viewer. */
	public void add(Object obj) {
		viewer.add(obj);
	}

	/** Inserts an object into the viewer at a position. */
	public void insert(Object obj, int position) {
		viewer.insert(obj, position);
	}

	/** Removes an object from the viewer. */
	public void remove(Object obj) {
		viewer.remove(obj);
	}

	/** Updates an object in the viewer. */
	public void update(Object obj) {
		// No property names, so every label of the object is updated.
		viewer.update(obj, null);
	}
}
