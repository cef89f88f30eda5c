package org.brinorel.qms.ui.util;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Orders a table's rows by the text of their first column.
 */
@SuppressWarnings("deprecation")
public class TableSorter extends ViewerSorter {

	/** Compares two rows by their first column's text. */
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		// The viewer must be a TableViewer whose label provider is an ITableLabelProvider, or this
		// throws ClassCastException.
		ITableLabelProvider labels = (ITableLabelProvider) ((TableViewer) viewer).getLabelProvider();
		// String.valueOf makes a null text the word "null", compared like any other text.
		return getComparator().compare(String.valueOf(labels.getColumnText(e1, 0)),
				String.valueOf(labels.getColumnText(e2, 0)));
	}
}
