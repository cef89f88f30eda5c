package org.brinorel.qms.ui.model.attribute.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The editor of a choice with a check box for each; its value is the ChoiceLight[] of the checked.
 */
public class MultipleChoiceEditor extends PropertyEditor {

	private final ChoiceLight[] choices;
	private final int columns;

	/** Creates the editor of choices with a label, the check boxes one under another. */
	public MultipleChoiceEditor(String label, ChoiceLight[] choices) {
		this(label, choices, 1);
	}

	/** Creates the editor of choices with a label, the check boxes in columns. */
	protected MultipleChoiceEditor(String label, ChoiceLight[] choices, int columns) {
		super(label);
		this.choices = choices;
		this.columns = columns;
	}

	/** Gets the checked choices, none when no value is set. */
	@Override
	public Object getValue() {
		Object value = super.getValue();
		// Callers get an empty array for a null value; the input itself stays null.
		return value != null ? value : new ChoiceLight[0];
	}

	@Override
	protected QMSFieldEditor createFieldEditor(String label, Composite parent) {
		return new QMSFieldEditor(label, getInput(), parent) {
			@Override
			protected Control createControl(Composite boxParent) {
				Composite boxes = new Composite(boxParent, SWT.NONE);
				// Columns is the grid's column count; 1 puts the boxes one under another.
				boxes.setLayout(new GridLayout(columns, false));
				for (ChoiceLight choice : choices) {
					Button box = new Button(boxes, SWT.CHECK);
					box.setText(choice.getLabel());
					// The choice kept as data is what showValue matches and what checked returns.
					box.setData(choice);
					// Each click sets the value to every checked choice, not only the clicked one.
					box.addListener(SWT.Selection, event -> setValue(checked(boxes)));
				}
				return boxes;
			}

			@Override
			protected void showValue(Object value) {
				// The value must be null or an Object[]; it matches only the same ChoiceLight
				// objects as the boxes hold.
				List<Object> checked = Arrays.asList(value != null ? (Object[]) value : new Object[0]);
				for (Control box : ((Composite) getFocusControl()).getChildren()) {
					((Button) box).setSelection(checked.contains(box.getData()));
				}
			}
		};
	}

	/**
	 * The result follows the order of choices, the order the boxes were made in.
	 */
	private static ChoiceLight[] checked(Composite boxes) {
		List<ChoiceLight> checked = new ArrayList<ChoiceLight>();
		for (Control box : boxes.getChildren()) {
			if (((Button) box).getSelection()) {
				checked.add((ChoiceLight) box.getData());
			}
		}
		return checked.toArray(new ChoiceLight[checked.size()]);
	}
}
