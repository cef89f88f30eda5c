package org.brinorel.qms.ui.util;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Makes the product's widgets.
 */
public class WidgetToolkit {

	/**
	 * Creates a table viewer with columns.
	 * @param parent the parent
	 * @param columnNames the columns' headings
	 * @param style the table's SWT style
	 * @param columnWidth each column's width
	 * @param headerVisible whether the headings show
	 * @return the table viewer
	 */
	public static TableViewer createTableViewer(Composite parent, String[] columnNames, int style, int columnWidth,
			boolean headerVisible) {
		TableViewer viewer = new TableViewer(parent, style);
		for (String name : columnNames) {
			TableColumn column = new TableColumn(viewer.getTable(), SWT.LEFT);
			column.setText(name);
			// All columns start at the same width; setTableColumnWidth can fit them later.
			column.setWidth(columnWidth);
		}
		viewer.getTable().setHeaderVisible(headerVisible);
		// Grid lines always show, whatever style is given.
		viewer.getTable().setLinesVisible(true);
		return viewer;
	}

	/** Fits each column of a table viewer to its content. */
	public static void setTableColumnWidth(TableViewer viewer) {
		for (TableColumn column : viewer.getTable().getColumns()) {
			// Packing fits the heading and the rows present now; rows added later do not widen a
			// column.
			column.pack();
		}
	}
}
