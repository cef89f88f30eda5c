package org.brinorel.qms.ui.model.attribute.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A label and a read-only combo box of items, its value the chosen item.
 */
public class ComboBoxFieldEditor extends QMSFieldEditor {

	/** Creates the field editor of items in a parent. */
	public ComboBoxFieldEditor(String label, ValueHolder input, Composite parent, String[] items) {
		super(label, input, parent);
		// The items are set only now, after super's constructor already showed the value with no
		// items, hence the second showValue.
		getComboField().setItems(items);
		showValue(input.getValue());
	}

	@Override
	protected Control createControl(Composite parent) {
		Combo combo = new Combo(parent, SWT.READ_ONLY | SWT.DROP_DOWN);
		combo.addListener(SWT.Selection, event -> setValue(combo.getText()));
		return combo;
	}

	@Override
	protected void showValue(Object value) {
		if (value == null) {
			getComboField().deselectAll();
		} else {
			// A value not among the items gives index -1, which select ignores, keeping the last
			// selection.
			getComboField().select(getComboField().indexOf(value.toString()));
		}
	}

	/** Gets the combo box. */
	public Combo getComboField() {
		return (Combo) getFocusControl();
	}
}
