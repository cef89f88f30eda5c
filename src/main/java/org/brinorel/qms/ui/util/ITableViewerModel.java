package org.brinorel.qms.ui.util;

/**
 * A table viewer told of the changes of its content model.
 */
public interface ITableViewerModel {

	/** Shows an added object. */
	public void add(Object obj);

	/** Shows an object inserted at a position. */
	public void insert(Object obj, int position);

	/** Stops showing a removed object. */
	public void remove(Object obj);

	/** Shows a changed object anew. */
	public void update(Object obj);
}
