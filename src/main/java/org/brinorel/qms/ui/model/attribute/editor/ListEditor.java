package org.brinorel.qms.ui.model.attribute.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;

/**
 * The editor of a choice of items in a multi-select list; its value is the String[] of the chosen.
 */
public class ListEditor extends PropertyEditor {

	private final String[] items;

	/** Creates the editor of items with a label. */
	public ListEditor(String label, String[] items) {
		super(label);
		this.items = items;
	}

	@Override
	protected QMSFieldEditor createFieldEditor(String label, Composite parent) {
		return new QMSFieldEditor(label, getInput(), parent) {
			@Override
			protected Control createControl(Composite listParent) {
				List list = new List(listParent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
				list.setItems(items);
				// The value is the selected items' strings, an empty array when none is selected.
				list.addListener(SWT.Selection, event -> setValue(list.getSelection()));
				return list;
			}

			@Override
			protected void showValue(Object value) {
				List list = (List) getFocusControl();
				// Deselecting first makes null or any non-String[] value show nothing selected;
				// strings not among the items select nothing.
				list.deselectAll();
				if (value instanceof String[]) {
					list.setSelection((String[]) value);
				}
			}
		};
	}
}
