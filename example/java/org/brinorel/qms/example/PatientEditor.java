/*
 * Keeps example patients in an AdminListModel and shows them in a three-column table. Each patient
 * can be edited through one field editor per entry of KEYS. Selecting a row copies that patient's
 * values into the editors. doSave validates the fields, writes every editor value back, then
 * updates the current patient or adds a new one. delete and accessiblelPopup only show the 508
 * dialogs and messages when the session attribute enable508features reads as true. KEYS and the
 * editors built in createRightFormEditors must stay in the same order, because index i pairs a key
 * with its editor.
 */
package org.brinorel.qms.example;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.BooleanUtils;
import org.brinorel.qms.admin.editors.AbstractAdminEditor;
import org.brinorel.qms.admin.editors.AdminListModel;
import org.brinorel.qms.session.SessionManager;
import org.brinorel.qms.ui.model.attribute.editor.BirthDateEditor;
import org.brinorel.qms.ui.model.attribute.editor.ChoiceLight;
import org.brinorel.qms.ui.model.attribute.editor.ComboBoxFieldEditor;
import org.brinorel.qms.ui.model.attribute.editor.DateEditor;
import org.brinorel.qms.ui.model.attribute.editor.ListEditor;
import org.brinorel.qms.ui.model.attribute.editor.MultipleChoiceEditor;
import org.brinorel.qms.ui.model.attribute.editor.MultipleChoiceEditor2d;
import org.brinorel.qms.ui.model.attribute.editor.PhoneEditor;
import org.brinorel.qms.ui.model.attribute.editor.PropertyEditor;
import org.brinorel.qms.ui.model.attribute.editor.QMSFieldEditor;
import org.brinorel.qms.ui.model.attribute.editor.SSNEditor;
import org.brinorel.qms.ui.model.attribute.editor.ZipEditor;
import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.brinorel.qms.util.PerspectiveUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Example admin editor of patients, kept in memory: a summary table and a field of each kind.
 */
public class PatientEditor extends AbstractAdminEditor {

	/** The editor's id. */
	public static final String ID = "com.eldano.jraven.admin.ui.editors.patientEditor";

	/** The id of the delete action. */
	public static final String DELETE_ID = "org.brinorel.cart.admin.manager.abstractor.ui.delete.patient.action";

	/** A patient: the values of the fields by key. */
	public static class Patient {

		/** The values by key. */
		public final Map<String, Object> values = new HashMap<String, Object>();
	}

	/**
	 * Holds 11 keys, matching the 11 editors by position. A key added here without an editor makes
	 * the registration loop run past the editors array. An editor added without a key is never
	 * registered.
	 */
	private static final String[] KEYS = { "LastName", "FirstName", "A0600A", "BirthDate", "AdmitDate", "Zip",
			"Phone", "Gender", "Language", "Race", "Payer" };

	private final AdminListModel model = new AdminListModel();
	/**
	 * The patient shown in the form. Null means the next doSave adds a new patient instead of
	 * updating one.
	 */
	private Patient current;

	/** Creates the editor with a few patients. */
	public PatientEditor() {
		setPartName("Patient");
		model.addObject(patient("Adams", "Ruth", "03-14-1941"));
		// Birth dates keep blank month or day parts as spaces: Baker has no day, and Chen has
		// neither month nor day.
		model.addObject(patient("Baker", "John", "11-  -1938"));
		model.addObject(patient("Chen", "Li", "  -  -1950"));
	}

	private static Patient patient(String lastName, String firstName, String birthDate) {
		Patient patient = new Patient();
		patient.values.put("LastName", lastName);
		patient.values.put("FirstName", firstName);
		patient.values.put("BirthDate", birthDate);
		return patient;
	}

	/** Gets the patients. */
	public AdminListModel getModel() {
		return model;
	}

	@Override
	public void setTableViewerInput() {
		getTableViewer().setInput(model);
	}

	@Override
	public String[] getTableColumnsNames() {
		return new String[] { "Last Name", "First Name", "Birth Date" };
	}

	@Override
	public String getTableColumnText(Object element, int columnIndex) {
		// The column index picks the key from an array in the same order as getTableColumnsNames.
		// For example, column 2 of Chen gives "  -  -1950", and a missing value shows as "".
		Object value = ((Patient) element).values.get(new String[] { "LastName", "FirstName", "BirthDate" }[columnIndex]);
		return value == null ? "" : value.toString();
	}

	@Override
	public Control createRightFormEditors(Composite sectionComp, IWidgetSettings widgetSettings) {
		Composite fields = new Composite(sectionComp, widgetSettings.getStyle("Composite.Style"));
		fields.setLayout(new GridLayout(2, false));
		widgetSettings.setupControl(fields);
		PropertyEditor[] editors = { new PropertyEditor("Last Name"), new PropertyEditor("First Name"),
				new SSNEditor("SSN"), new BirthDateEditor("Birth Date"), new DateEditor("Admission Date"),
				new ZipEditor("Zip Code"), new PhoneEditor("Phone"), new PropertyEditor("Gender") {
					@Override
					protected QMSFieldEditor createFieldEditor(String label, Composite parent) {
						// Gender overrides the field editor it creates, so it offers a combo box
						// limited to Female and Male over the same input.
						return new ComboBoxFieldEditor(label, getInput(), parent, new String[] { "Female", "Male" });
					}
				}, new ListEditor("Language", new String[] { "English", "Spanish", "Chinese" }),
				new MultipleChoiceEditor("Race", new ChoiceLight[] { new ChoiceLight("A", "Asian"),
						new ChoiceLight("B", "Black"), new ChoiceLight("W", "White") }),
				new MultipleChoiceEditor2d("Payer", new ChoiceLight[] { new ChoiceLight("1", "Medicare"),
						new ChoiceLight("2", "Medicaid"), new ChoiceLight("3", "Private"), new ChoiceLight("4", "None") }, 2) };
		for (int i = 0; i < KEYS.length; i++) {
			// The field widget is created in the two-column composite before its editor is
			// registered under the key at the same index. refreshDataOnSelectionChanged and doSave
			// later pass these keys to getEditor.
			editors[i].getFieldEditor(fields);
			registerValidator(KEYS[i], editors[i], validationListener);
		}
		return fields;
	}

	@Override
	public void refreshDataOnSelectionChanged(SelectionChangedEvent event) {
		current = (Patient) ((IStructuredSelection) event.getSelection()).getFirstElement();
		// The new flag stays raised while each key's value is pushed into its editor's input, and
		// is lowered once all are loaded.
		setNewFlag(true);
		for (String key : KEYS) {
			getEditor(key).getInput().setValue(current.values.get(key));
		}
		setNewFlag(false);
	}

	@Override
	public void createNew() {
		// Clearing current makes the following save call addObject rather than objectChanged.
		current = null;
		clear();
		getFocusControl(getEditor(0)).setFocus();
	}

	@Override
	public void delete() {
		// The session keeps the flag as the string "true" or "false". toBoolean gives false for
		// null, so the flag is off when it was never set.
		boolean enable508features = BooleanUtils.toBoolean((String) SessionManager.newInstance()
				.getSession(PerspectiveUtils.getCurrentPerspectiveId()).getAttribute("enable508features"));
		Object selected = getTableViewer().getStructuredSelection().getFirstElement();
		if (selected == null) {
			if (enable508features) {
				delete508MessageNoSelection();
			}
			return;
		}
		// Without 508 features the choice is fixed at 1, so the selection is deleted with no
		// dialog and no message. Choice 0 deletes and then closes the shell. Any value other than
		// 0 or 1 deletes nothing.
		int choice = enable508features ? delete508Dialog() : 1;
		if (choice == 0 || choice == 1) {
			setDirty(false);
			model.removeObject(selected);
			if (choice == 0) {
				getSite().getShell().close();
			} else if (enable508features) {
				delete508Message();
			}
		}
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		// validateFields gives null when every field passes. Otherwise the monitor is cancelled so
		// that accessiblelPopup can tell the save failed and keep the shell open.
		String error = validateFields();
		if (error != null) {
			openError(error);
			monitor.setCanceled(true);
			return;
		}
		Patient patient = current != null ? current : new Patient();
		for (String key : KEYS) {
			patient.values.put(key, getEditor(key).getValue());
		}
		// BirthSubmitCode is stored beside the KEYS values but is not one of them, so selecting
		// the row never loads it into an editor.
		patient.values.put("BirthSubmitCode", getBirthSubmitCode());
		if (current != null) {
			model.objectChanged(patient);
		} else {
			model.addObject(patient);
		}
		setDirty(false);
		// The saved patient is selected again, whether it was just added or updated.
		reselectRow(patient);
	}

	/** The accessible save popup: Save and Close, Save and Continue, or Cancel. */
	@Override
	public void accessiblelPopup() {
		int choice = save508Dialog();
		if (choice == 0 || choice == 1) {
			// A fresh monitor is used so that isCanceled reports only this save's validation
			// failure.
			NullProgressMonitor monitor = new NullProgressMonitor();
			doSave(monitor);
			if (monitor.isCanceled()) {
				return;
			}
			if (choice == 0) {
				getSite().getShell().close();
			} else {
				save508Message();
			}
		}
	}

	@Override
	public void addActionsToToolBar(IToolBarManager mgr) {
		add(mgr, "Add", "add.gif", null, () -> getTableViewer().setSelection(StructuredSelection.EMPTY));
		add(mgr, "Save", "save.gif", null, () -> doSave(new NullProgressMonitor()));
		// Only Delete carries an action id. Add and Save get null.
		add(mgr, "Delete", "delete.gif", DELETE_ID, this::delete);
	}

	// the icons are blank placeholders, so the tool bar shows the text too
	private void add(IToolBarManager mgr, String text, String icon, String id, Runnable run) {
		// The shared helper wraps the runnable in a JFace Action whose id is the one given here.
		// MODE_FORCE_TEXT makes the tool item show the text beside the image.
		IAction action = PatientEditorHost.action(text, id, run);
		action.setImageDescriptor(getImageDescriptor(icon));
		ActionContributionItem item = new ActionContributionItem(action);
		item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
		mgr.add(item);
	}
}
