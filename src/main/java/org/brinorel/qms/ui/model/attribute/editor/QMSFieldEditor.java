package org.brinorel.qms.ui.model.attribute.editor;

import java.beans.PropertyChangeListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A label and a text field kept in step with the input both ways. With a mask, such as ##-##-####, the
 * typed digits go into the places of #, a blank for each missing one.
 */
public class QMSFieldEditor {

	private final ValueHolder input;
	private final String mask;
	private final Label label;
	private final Control control;
	/**
	 * One listener object, so dispose removes exactly the one added.
	 */
	private final PropertyChangeListener inputListener = event -> show(event.getNewValue());
	/**
	 * Showing is true while the input's value is shown, so the modify events of that setText do
	 * not write it back.
	 */
	private boolean showing;
	private boolean masking;

	/** Creates a text field editor in a parent. */
	public QMSFieldEditor(String labelText, ValueHolder input, Composite parent) {
		this(labelText, input, parent, null);
	}

	/** Creates a text field editor with a mask, or null for none, in a parent. */
	protected QMSFieldEditor(String labelText, ValueHolder input, Composite parent, String mask) {
		this.input = input;
		this.mask = mask;
		label = new Label(parent, SWT.NONE);
		label.setText(labelText);
		// createControl runs before a subclass's constructor body, so overrides cannot rely on
		// that subclass's own fields.
		control = createControl(parent);
		control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		input.addValueChangeListener(inputListener);
		// The first showValue also runs before a subclass's constructor body.
		show(input.getValue());
	}

	/** Creates the control that edits the value. */
	protected Control createControl(Composite parent) {
		Text text = new Text(parent, SWT.BORDER);
		if (mask != null) {
			text.addListener(SWT.Verify, this::fillMask);
		}
		// Every change, each mask fill included, sets the input to the whole text, separators and
		// blanks with it.
		text.addModifyListener(event -> setValue(text.getText()));
		return text;
	}

	/** Shows a value in the control. */
	protected void showValue(Object value) {
		// Null shows the empty mask, or nothing without one; equal text is left alone to fire no
		// modify event.
		String shown = value != null ? value.toString() : mask != null ? mask.replace('#', ' ') : "";
		if (!shown.equals(getStringValue())) {
			((Text) control).setText(shown);
		}
	}

	/** Sets the input to the control's value, unless the control is showing the input's. */
	protected void setValue(Object value) {
		if (!showing) {
			input.setValue(value);
		}
	}

	/** Gets the control that takes the focus. */
	public Control getFocusControl() {
		return control;
	}

	/** Gets the text of the field. */
	public String getStringValue() {
		return ((Text) control).getText();
	}

	/** Disposes the controls and leaves the input. */
	public void dispose() {
		input.removeValueChangeListener(inputListener);
		// If the control is already gone with its parent, the label is taken to be gone too.
		if (!control.isDisposed()) {
			label.dispose();
			control.dispose();
		}
	}

	private void show(Object value) {
		showing = true;
		try {
			showValue(value);
		} finally {
			showing = false;
		}
	}

	// puts the inserted digits and blanks into the mask's places, from the start of the change on, or from
	// the first blank place when no place follows it; a value shown from the input stays as it is
	private void fillMask(Event event) {
		// Masking stops the Verify that the setText below fires from running this again.
		if (masking || showing) {
			return;
		}
		Text text = (Text) event.widget;
		String old = text.getText();
		// Text not of the mask's length, such as a value from the input, is replaced by the empty
		// mask.
		StringBuilder value = new StringBuilder(old.length() == mask.length() ? old : mask.replace('#', ' '));
		// Deleted places of # become blanks while separators stay: backspace at 4 in "07-04-    "
		// gives "07-0 -    ".
		for (int i = event.start; i < event.end && i < mask.length(); i++) {
			if (mask.charAt(i) == '#') {
				value.setCharAt(i, ' ');
			}
		}
		int position = event.start;
		// A change after the last place, such as typing at the end of "07-04-    ", starts at the
		// first blank place, 6.
		if (mask.indexOf('#', position) < 0) {
			position = 0;
			while (position < mask.length() && (mask.charAt(position) != '#' || value.charAt(position) != ' ')) {
				position++;
			}
		}
		for (char c : event.text.toCharArray()) {
			// Each character first skips separators, so pasting 0704 at 0 fills "07-04-    ".
			while (position < mask.length() && mask.charAt(position) != '#') {
				position++;
			}
			// Characters other than digits and blanks, and those beyond the last place, are
			// dropped without taking a place.
			if (position < mask.length() && (Character.isDigit(c) || c == ' ')) {
				value.setCharAt(position++, c);
			}
		}
		// SWT's own insert is cancelled; the whole masked text replaces it.
		event.doit = false;
		masking = true;
		text.setText(value.toString());
		// The caret goes after the last filled place.
		text.setSelection(Math.min(position, mask.length()));
		masking = false;
	}
}
