package org.brinorel.qms.admin.editors;

import com.eldano.qutf.admin.ui.events.AdminEditorPartListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.part.EditorPart;
import org.brinorel.qms.admin.AdminPlugin;
import org.brinorel.qms.birthdate.util.BirthdateUtil;
import org.brinorel.qms.edit.engine.data.ValidationError;
import org.brinorel.qms.exception.ExceptionHandler;
import org.brinorel.qms.expression.engine.data.DataTypes;
import org.brinorel.qms.expression.engine.data.SingleData;
import org.brinorel.qms.expression.engine.exception.ExpressionEngineException;
import org.brinorel.qms.form.validation.FormData;
import org.brinorel.qms.form.validation.FormValidator;
import org.brinorel.qms.form.validation.FormValidatorFactory;
import org.brinorel.qms.project.Project;
import org.brinorel.qms.rcp.session.RCPSessionManager;
import org.brinorel.qms.rcp.util.ProductUtil;
import org.brinorel.qms.session.ISession;
import org.brinorel.qms.session.SessionManager;
import org.brinorel.qms.ui.dialog.MessageDialog;
import org.brinorel.qms.ui.forms.DefaultForm;
import org.brinorel.qms.ui.forms.DefaultFormContainer;
import org.brinorel.qms.ui.forms.DefaultFormPage;
import org.brinorel.qms.ui.forms.ExpandableForm;
import org.brinorel.qms.ui.forms.IForm;
import org.brinorel.qms.ui.forms.IFormContainer;
import org.brinorel.qms.ui.forms.SplitFormContainer;
import org.brinorel.qms.ui.model.attribute.editor.BirthDateEditor;
import org.brinorel.qms.ui.model.attribute.editor.BirthDateFieldEditor;
import org.brinorel.qms.ui.model.attribute.editor.ChoiceLight;
import org.brinorel.qms.ui.model.attribute.editor.ComboBoxFieldEditor;
import org.brinorel.qms.ui.model.attribute.editor.DateEditor;
import org.brinorel.qms.ui.model.attribute.editor.DateFieldEditor;
import org.brinorel.qms.ui.model.attribute.editor.ListEditor;
import org.brinorel.qms.ui.model.attribute.editor.MultipleChoiceEditor;
import org.brinorel.qms.ui.model.attribute.editor.MultipleChoiceEditor2d;
import org.brinorel.qms.ui.model.attribute.editor.PhoneEditor;
import org.brinorel.qms.ui.model.attribute.editor.PhoneFieldEditor;
import org.brinorel.qms.ui.model.attribute.editor.PropertyEditor;
import org.brinorel.qms.ui.model.attribute.editor.QMSFieldEditor;
import org.brinorel.qms.ui.model.attribute.editor.SSNEditor;
import org.brinorel.qms.ui.model.attribute.editor.SSNFieldEditor;
import org.brinorel.qms.ui.model.attribute.editor.ZipEditor;
import org.brinorel.qms.ui.model.attribute.editor.ZipFieldEditor;
import org.brinorel.qms.ui.util.DelegatingTableLabelProvider;
import org.brinorel.qms.ui.util.TableSorter;
import org.brinorel.qms.ui.util.TableViewerModel;
import org.brinorel.qms.ui.util.WidgetToolkit;
import org.brinorel.qms.ui.widget.CCombo;
import org.brinorel.qms.ui.widget.FilteredCombo;
import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.brinorel.qms.util.LogUtils;
import org.brinorel.qms.util.PerspectiveUtils;
import org.brinorel.qms.util.ProjectUtils;
import org.brinorel.qms.view.handlers.formvalidation.FormValidationAdapter;

/**
 * The Class AbstractAdminEditor.
 */
public abstract class AbstractAdminEditor extends EditorPart implements IAdminEditor {

	/** The parent container. */
	private DefaultFormContainer parentContainer;
	
	/** The split form container. */
	private SplitFormContainer splitFormContainer;
	
	/** The form page. */
	private DefaultFormPage formPage;
	
	/** The table viewer. */
	private TableViewer tableViewer;
	
	/** The toolkit. */
	private FormToolkit toolkit;
	
	/** The is dirty. */
	private boolean isDirty = false;
	
	/** The new flag. */
	/* if true then value changes don't mark the editor dirty */
	private boolean newFlag = false;
	
	/** The last selected row. */
	private int lastSelectedRow = -1;
	
	/** The birth submit code. */
	private String birthSubmitCode = null;
	
	/** The saving. */
	private boolean saving = false;
	
	/** The dirty sel save. */
	protected boolean dirtySelSave = false;
	
	/** The validation listener. */
	protected TraverseListener validationListener = new ValidationListener();
	
	/** The pecl. */
	protected PropertyEditorChangeListener pecl = new PropertyEditorChangeListener();
	
	/** The editor part listener. */
	private AdminEditorPartListener editorPartListener = null;
	
	/** The validation map. */
	protected Map<String, PropertyEditor> validationMap = new LinkedHashMap<String, PropertyEditor>();
	
	/** The fva. */
	private FormValidationAdapter fva = null;
	
	
	/** The section count. */
	protected int sectionCount = 1;
	
	/** Whether the product is a client product. */
	protected	boolean client = ProductUtil.getProducts().isClient();
	
	/** The session. */
	private final ISession session = SessionManager.newInstance().getSession(
			PerspectiveUtils.getCurrentPerspectiveId());
	
	/** The enable508features. */
	private final boolean enable508features = BooleanUtils.toBoolean(((String) session
			.getAttribute("enable508features")));

	/**
	 * Creates the editor and its part listener.
	 */
	protected AbstractAdminEditor() {
		editorPartListener = new AdminEditorPartListener();
	}
	
	/**
	 * Verify listener for validating key input data in the UI.
	 * For Numeric only accept Numeric digits.
	 */
	protected VerifyListener verifyListener = new VerifyListener() {
		public void verifyText(VerifyEvent e) {
			
			String string = e.text;
			char[] chars = new char[string.length()];
			string.getChars(0, chars.length, chars, 0);
			for (int i = 0; i < chars.length; i++) {
				// Every inserted character must be an ASCII digit; one other character rejects the
				// whole insertion, which can be a paste. Deletions have empty text and always
				// pass.
				if (!('0' <= chars[i] && chars[i] <= '9')) {
					e.doit = false;
					return;
				}
			}
		}
	};
	
	/**
	 * The Class ValidationListener.
	 */
	protected class ValidationListener implements TraverseListener {
		
		/*
		 * (non-Javadoc)
		 * 
		 * @seeorg.eclipse.swt.events.TraverseListener#keyTraversed(org.eclipse.
		 * swt.events.TraverseEvent)
		 */
		public void keyTraversed(TraverseEvent e) {
			if (e.keyCode != SWT.TAB) {
				return;
			}
			if (e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
				// no validation when tabbing backwards
				return;
			}
			
			Control source = (Control) e.getSource();
			Set<String> keys = validationMap.keySet();
			for (String key : keys) {
				PropertyEditor editor = validationMap.get(key);
				// Only the editor whose focus control raised the traversal is validated; a Tab
				// from an unregistered control passes through unchanged.
				if (source != getFocusControl(editor)) {
					continue;
				}
				
				setSaving(false);
				String error = validate(key, getSingleData(editor));
				if (error != null) {
					openError(error);
				}
				// An error cancels the Tab, so focus stays on the field that failed.
				e.doit = (error == null);
				break;
			}
			
			// A control that is not a Text, FilteredCombo or Combo keeps its content as it is when
			// traversal is blocked.
			if (!e.doit) {
				if (source instanceof Text) {
					((Text) source).selectAll();
				} else if (source instanceof FilteredCombo) {
					source.setFocus();
				} else if (source instanceof Combo) {
					source.setFocus();
				}
			}
		}
	};
	
	/**
	 * Validates a single value of the given key.
	 * 
	 * @param fieldName
	 *            the field name
	 * @param value
	 *            the value
	 * 
	 * @return <code>String</code> containing error.<code>Null</code>
	 *         otherwise
	 */
	protected String validate(String fieldName, FormData value) {
		setSaving(false);
		Map<String, FormData> valueMap = new HashMap<String, FormData>();
		valueMap.put(fieldName, value);
		return validateFields(valueMap);
	}
	
	/**
	 * Validates the list of the values defined in the <code>Map</code> for
	 * which this class responds for.
	 * 
	 * @return <code>String</code> containing error.<code>Null</code>
	 *         otherwise
	 */
	protected String validateFields() {
		if (!validationMap.isEmpty()) {
			// The LinkedHashMap keeps fields in registration order, so the errors come back in the
			// order the form shows them.
			Map<String, FormData> valueMap = new LinkedHashMap<String, FormData>();
			Set<String> keys = validationMap.keySet();
			for (String key : keys) {
				FormData data = getSingleData(validationMap.get(key));
				valueMap.put(key, data);
			}
			return validateFields(valueMap);
		}
		return null;
	}
	
	/**
	 * Validates the list of the provided <code>Map</code> values and return
	 * the <code>List</code> of errors.
	 * 
	 * @return <code>List</code> object.
	 */
	protected List<ValidationError> doValidateFields() {
		if (!validationMap.isEmpty()) {
			Map<String, FormData> valueMap = new LinkedHashMap<String, FormData>();
			Set<String> keys = validationMap.keySet();
			for (String key : keys) {
				valueMap.put(key, getSingleData(validationMap.get(key)));
			}
			try {
				return doValidate(valueMap);
			} catch (ExpressionEngineException e) {
				// INFO-severity engine exceptions are dropped quietly; any other severity is
				// reported without being rethrown. Either way, null here means no errors.
				if (!e.getSeverity().equals(
						ExpressionEngineException.Severity.INFO)) {
					ExceptionHandler.handleException(e, false);
				}
				// Null is returned both for an engine failure and for an empty validationMap, so
				// callers cannot tell these cases apart.
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Gets the single data.
	 * 
	 * @param editor
	 *            the editor
	 * 
	 * @return the single data
	 */
	public FormData getSingleData(PropertyEditor editor) {
		if (editor instanceof DateEditor) {
			return new FormData(new SingleData(getStringValue(editor),
					DataTypes.Type.Date));
		} else if (editor instanceof MultipleChoiceEditor || editor instanceof MultipleChoiceEditor2d) {
			Object editorValue = editor.getValue();
			// The cast assumes multiple-choice editors hold a ChoiceLight array; an empty choice
			// becomes an empty string, and a non-empty one falls through to the later checks.
			System.out.println("here, is choicelight");
			ChoiceLight[] values = (ChoiceLight[]) editorValue;
			if (values.length == 0) {
				return new FormData(new SingleData("",
						DataTypes.Type.String));
			}
		}
		if (editor instanceof ListEditor) {
			Object editorValue = editor.getValue();
			// An empty string stands for an unset list value; otherwise only the first element is
			// validated, or null for an empty array.
			if (editorValue != null 
					&& !editorValue.equals("")) {
				String[] values = (String[]) editorValue;
				String value = null;
				if (values.length > 0) {
					value = values[0];
				}
				return new FormData(new SingleData(value,
						DataTypes.Type.String));
			}
		} if (editor instanceof PhoneEditor) {
			
			Object editorValue = ((PhoneFieldEditor) editor.getFieldEditor(null)).getStringValue();
			// The field editor's default placeholder is sent as an empty value, so validation
			// treats the field as unfilled rather than malformed.
			if (PhoneFieldEditor.DEFAULT_VALUE.equals(editorValue.toString())) {
				editorValue = "";
			}
			
			return new FormData(new SingleData(editorValue,
					DataTypes.Type.String));
		} if (editor instanceof BirthDateEditor) {
			
			Object editorValue = ((BirthDateFieldEditor) editor.getFieldEditor(null)).getStringValue();
			String newValue = "";
			// The all-separator mask means no birth date was typed, and it is validated as empty.
			if ("  -  -    ".equals(editorValue.toString())) {
				return new FormData(new SingleData(newValue,
						DataTypes.Type.String));
			}
			// The conversion also stores a submit code as a side effect; the value validated is
			// the converted date, not the raw text.
			newValue = calculateBirthDate(editorValue.toString());
			
			return new FormData(new SingleData(newValue,
					DataTypes.Type.String));
		} if (editor instanceof SSNEditor) {
			
			Object editorValue = ((SSNFieldEditor) editor.getFieldEditor(null)).getStringValue();
			if (SSNFieldEditor.DEFAULT_VALUE.equals(editorValue.toString())) {
				editorValue = "";
			}
			
			return new FormData(new SingleData(editorValue,
					DataTypes.Type.String));
		}	
		return new FormData(new SingleData(getStringValue(editor),
				DataTypes.Type.String));
	}
	
	/**
	 * Calculate the patient's birth date
	 * @param date - the date to be calculated.
	 * @return {@link String} this is a new birth date .
	 */
	private String calculateBirthDate (String date) {
		
		BirthdateUtil bdateUtil = new BirthdateUtil();
		Project project = ProjectUtils.getCurrentProject();
		String projectName = "";
		String birthDate = "";
		
		// With no current project the result is an empty string, but the submit code is still
		// taken from the util.
		if (project != null) {
			projectName = project.getName();
			 // Projects whose name contains IRVEN use the IRF conversion; every other named
			 // project uses the standard one.
			 if (StringUtils.isNotBlank(projectName) && projectName.contains("IRVEN")) {
				   birthDate = bdateUtil.calcBirthDateIRF(date);
			} else {
		        	birthDate = bdateUtil.calcBirthDate(date);
			}
		}
		setBirthSubmitCode(bdateUtil.getBirthdateSubmitCode());
		return birthDate;
	}
	
	/**
	 * Registers other property editors to be validated.
	 * 
	 * @param editor
	 *            the editor
	 * @param key
	 *            the key
	 * @param listener
	 *            the listener
	 */
	protected void registerValidator(String key, PropertyEditor editor,
			TraverseListener listener) {
		Assert.isTrue(key != null && editor != null);
		// A key that is already registered keeps its first editor and listener, but the
		// value-change listener is still added for the editor passed now.
		if (!validationMap.containsKey(key)) {
			validationMap.put(key, editor);
			if (listener != null) {
				addValidationListener(editor, listener);
			}
		}
		// This runs even for a duplicate key, so the same editor can be registered with pecl more
		// than once.
		editor.getInput().addValueChangeListener(pecl);
	}
	
	/**
	 * Registers other property editors to be validated.
	 *
	 * @param key the key
	 * @param editor the editor
	 */
	protected void registerValidator(String key, PropertyEditor editor) {
		registerValidator(key, editor, null);
	}
	
	/**
	 * Unregisters other property editors to be validated.
	 * 
	 * @param editor
	 *            the editor
	 * @param listener
	 *            the listener
	 */
	protected void unregisterValidator(PropertyEditor editor,
			TraverseListener listener) {
		// The traverse listener is removed only when one is passed; pecl is always detached from a
		// non-null editor.
		if (editor != null && listener != null) {
			removeValidationListener(editor, listener);
		}
		if (editor != null) {
			editor.getInput().removeValueChangeListener(pecl);
		}
	}
	
	/**
	 * Removes the validation listener.
	 * 
	 * @param editor
	 *            the editor
	 * @param listener
	 *            the listener
	 */
	private void removeValidationListener(PropertyEditor editor,
			TraverseListener listener) {
		
		Control fControl = getFocusControl(editor);
		// Each class is listed because add/removeTraverseListener are called on the concrete
		// widget type; an unlisted control gets no listener.
		if (fControl instanceof CCombo) {
			((CCombo) fControl).removeTraverseListener(listener);
		} else if (fControl instanceof Combo) {
			((Combo) fControl).removeTraverseListener(listener);
		} else if (fControl instanceof Text) {
			((Text) fControl).removeTraverseListener(listener);
		} else if (fControl instanceof FilteredCombo) {
			((FilteredCombo)fControl).removeTraverseListener(listener);
		} else if (fControl instanceof org.eclipse.swt.widgets.List) {
			((org.eclipse.swt.widgets.List)fControl).removeTraverseListener(listener);
		}
	}
	
	/**
	 * Adds the validation listener.
	 * 
	 * @param editor
	 *            the editor
	 * @param listener
	 *            the listener
	 */
	private void addValidationListener(PropertyEditor editor,
			TraverseListener listener) {
		Control fControl = getFocusControl(editor);
		if (fControl instanceof CCombo) {
			((CCombo) fControl).addTraverseListener(listener);
		} else if (fControl instanceof Combo) {
			((Combo) fControl).addTraverseListener(listener);
		} else if (fControl instanceof Text) {
			((Text) fControl).addTraverseListener(listener);
		} else if (fControl instanceof FilteredCombo) {
			((FilteredCombo)fControl).addTraverseListener(listener);
		} else if (fControl instanceof org.eclipse.swt.widgets.List) {
			((org.eclipse.swt.widgets.List)fControl).addTraverseListener(listener);
		}
	}
	
	/**
	 * Gets the focus control.
	 * 
	 * @param editor
	 *            the editor
	 * 
	 * @return the focus control
	 */
	protected Control getFocusControl(PropertyEditor editor) {
		return editor.getFieldEditor(null).getFocusControl();
	}
	
	/**
	 * Gets the string value.
	 * 
	 * @param editor
	 *            the editor
	 * 
	 * @return the string value
	 */
	protected String getStringValue(PropertyEditor editor) {
		String value = "";
		if (editor == null) {
			return value;
		}
		if (editor instanceof DateEditor) {
			value = ((DateFieldEditor) editor.getFieldEditor(null))
					.getStringValue();
			// Empty masks, where only separators show, are turned into an empty string so a blank
			// field is validated as blank.
			if ("  -  -    ".equals(value)) {
				value = "";
			}
		} else if (editor instanceof ZipEditor) {
			value = ((ZipFieldEditor) editor.getFieldEditor(null)).formatStringValue();
			if (ZipFieldEditor.DEFAULT_VALUE.equals(value)) {
				value = "";
			}
		} else if (editor instanceof PhoneEditor) {
			value = ((PhoneFieldEditor) editor.getFieldEditor(null)).formatStringValue();
			if (PhoneFieldEditor.DEFAULT_VALUE.equals(value)) {
				value = "";
			}
			
		} else if (editor.getValue() != null) {
			value = editor.getValue().toString();
		}
		// The result is trimmed, so values with only spaces reach validation as empty.
		return value.trim();
	}
	
	/**
	 * Gets the formvalidator.
	 * 
	 * @return the formvalidator
	 * @throws ExpressionEngineException
	 *             the expression engine exception
	 */
	protected FormValidator getFormvalidator() throws ExpressionEngineException {
		return FormValidatorFactory.createValidator();
	}

	
	/**
	 * Validates the list of the provided <code>Map</code> values and still
	 * conforms to the validator defined in this class.
	 * 
	 * @param fieldMap
	 *            the field map
	 * 
	 * @return <code>String</code> containing error.<code>Null</code>
	 *         otherwise
	 */
	protected String validateFields(Map<String, FormData> fieldMap) {
		try {

			List<ValidationError> errors = doValidate(fieldMap);
			// The product-specific checks add to the same list, so their errors are merged into
			// the one message.
			additionValidation(fieldMap, errors);
			if (errors.isEmpty()) {
				return null;
			}
			return getErrorMessage(errors);
		} catch (ExpressionEngineException e) {
			if (!e.getSeverity()
					.equals(ExpressionEngineException.Severity.INFO)) {
				ExceptionHandler.handleException(e, false);
			}
			return null;
		}
	}
	
	/**
	 * Additional validation for special cases(currently only jraven specific).
	 *
	 * @param fieldMap the field map
	 * @param errors the errors
	 */
	private void additionValidation(Map<String, FormData> fieldMap, List<ValidationError> errors)
	{
		try
		{
			// Any exception in this check, such as a short or odd SSN string making substring
			// fail, is only logged, and no error is added.
			if(ProductUtil.getActiveProduct().equals("jRAVEN")
					&& fieldMap.containsKey("A0600A"))
			{
				String ssn = fieldMap.get("A0600A").getData().getValue().toString();
				if (ssn != null && ssn.trim().length() > 0)
				{
					//Remove the separator characters from the SSN.
					ssn = ssn.substring(0, 3) + ssn.substring(4,6) + ssn.substring(7);
					
					// Repeated-digit and sequential placeholder numbers, and any with area "000",
					// count as invalid.
					if (ssn.equals("111111111") || ssn.equals("333333333") || ssn.equals("123456789") || ssn.equals("999999999") || ssn.substring(0, 3).equals("000"))
					{
						// Severity 2 is not 1, so getErrorMessage treats this as a blocking error
						// rather than a warning.
						errors.add(createError("100007", "A0600A", "Social Security Number is not valid format.", 2));
					}
				}
			}
		}
		catch(Exception x)
		{
			LogUtils.log("additionValidation: " + x.getMessage(), this.toString(), 2);
		}
	}
	
	/**
	 * Creates and fills a new empty error.
	 *
	 * @param errorNumber the error number
	 * @param item the item
	 * @param message the message
	 * @param severity the severity
	 * @return the validation error
	 */
	private ValidationError createError(String errorNumber, String item, String message, int severity)
	{
		ValidationError error = new ValidationError(errorNumber);
		error.setItem(item);
		error.setMessage(message);
		error.setSeverity(severity);
		
		return error;
	}
	
	/**
	 * Gets the error message.
	 * 
	 * @param errors
	 *            the errors
	 * 
	 * @return the error message
	 */
	protected String getErrorMessage(List<ValidationError> errors) {
		
		StringBuilder errorBuilder = new StringBuilder(512);
		StringBuilder warningBuilder = new StringBuilder(512);
		
		Iterator<ValidationError> it = errors.iterator();
		while (it.hasNext()) {
			ValidationError error = it.next();
			// severity 1 marks a warning
			if (error.getSeverity() == 1) {
				warningBuilder.append(error.getCode() + " " + error.getMessage());
				// The newline check uses the shared iterator, so a warning or error text can end
				// with a trailing newline when the next item belongs to the other list.
				if (it.hasNext()) {
					warningBuilder.append("\n");
				}
			} else {
				errorBuilder.append(error.getCode() + " "
						+ error.getMessage());
				if (it.hasNext()) {
					errorBuilder.append("\n");
				}
			}
		}
		
		boolean forceAutoSaveAll = StringUtils.equalsIgnoreCase(
				(String) session.getAttribute("forceAutoSaveAll"), Boolean.TRUE.toString());
		
		// Warnings are shown right away and never block; they are left out when forceAutoSaveAll
		// is set in the session.
		if (StringUtils.isNotBlank(warningBuilder.toString()) && !forceAutoSaveAll) {
			MessageDialog.setDefaultImage(null);
			MessageDialog.openWarning(getEditorSite().getShell(), "Warning", warningBuilder.toString());
		}
		
		// Warnings alone give null, so the caller sees success.
		if (StringUtils.isBlank(errorBuilder.toString())) {
			return null;
		}
		return errorBuilder.toString();
	}
	
	/**
	 * Does the actual form validation logic by calling the form manager
	 * provided.
	 * 
	 * @param fieldMap
	 *            the field map
	 * 
	 * @return the list
	 * 
	 * @throws ExpressionEngineException
	 *             the expression engine exception
	 */
	protected List<ValidationError> doValidate(Map<String, FormData> fieldMap)
			throws ExpressionEngineException {
		// The adapter is created lazily and stays open until closeValidator is called.
		if (null == fva) {
			initializeValidator();
		}
		List<ValidationError> errors = fva.doValidate(fieldMap); 
		FormValidator validator = getFormvalidator();
		errors.addAll(validator.validate(fieldMap));
		return errors;
	}
	
	/**
	 * Displays the error dialog.
	 * 
	 * @param msg
	 *            the msg
	 */
	protected void openError(String msg) {

		MessageDialog dialog = new MessageDialog(this.getSite().getShell(),
				"Errors", null, "Please correct the following errors.",
				enable508features ? MessageDialog.NONE : MessageDialog.ERROR, new String[] { "&OK" }, 0);

		dialog.setMessageDetails(msg);
		dialog.open();
	}
	
	/**
	 * Set table viewer input. this must be implemented for data binding purposed 
	 * to table viewer
	 * @see org.eclipse.jface.viewers.Viewer#setInput(Object)
	 */
	public abstract void setTableViewerInput();



	/**
	 * Clear all editors and restore validator items to their origin state.
	 */
	public void clear() {
		if (validationMap != null) {
			for (PropertyEditor editor : validationMap.values()) {
				editor.getInput().removeValueChangeListener(pecl);
				// The value is reset while pecl is detached, so clearing does not fire
				// refreshButton and mark the editor dirty.
				editor.getInput().setValue(null);
				QMSFieldEditor fieldEditor = editor.getFieldEditor(null);
				if (fieldEditor instanceof ComboBoxFieldEditor) {
					((ComboBoxFieldEditor) fieldEditor).getComboField().clearSelection();
					((ComboBoxFieldEditor) fieldEditor).getComboField().deselectAll();
				}
				editor.getInput().addValueChangeListener(pecl);
			}
			// Clearing forgets the remembered row and ends with the editor clean.
			setLastSelectedRow(-1);
			setDirty(false);
		}
	}
	
	/**
	 * Creates the right form editors.
	 * 
	 * @param sectionComp
	 *            the section comp
	 * @param widgetSettings
	 *            the widget settings
	 * 
	 * @return the control
	 */
	public abstract Control createRightFormEditors(Composite sectionComp,
			IWidgetSettings widgetSettings);
	
	
	/**
	 * Gets the table column font.
	 * this can be overridden to provide property font for a table TableColumn
	 * @param element
	 *            the element
	 * @param columnIndex
	 *            the column index
	 * 
	 * @return the table column font
	 */
	public org.eclipse.swt.graphics.Font getTableColumnFont(Object element,
			int columnIndex) {
		return null;
	}


	/**
	 * Gets the table column image.
	 * this can be overridden to provide image for a specific table column
	 * @param element
	 *            the element
	 * @param columnIndex
	 *            the column index
	 * 
	 * @return the table column image
	 */
	public org.eclipse.swt.graphics.Image getTableColumnImage(Object element,
			int columnIndex) {
		return null;
	}

	/**
	 * Gets the table column background.
	 * this can be overridden to provide background for a specific table column
	 * @param element
	 *            the element
	 * @param columnIndex
	 *            the column index
	 * 
	 * @return the table column background
	 */
	public org.eclipse.swt.graphics.Color getTableColumnBackground(
			Object element, int columnIndex) {
		return null;
	}

	/**
	 * Gets the table column foreground.
	 * 
	 * @param element
	 *            the element
	 * @param columnIndex
	 *            the column index
	 * 
	 * @return the table column foreground
	 */
	public org.eclipse.swt.graphics.Color getTableColumnForeground(
			Object element, int columnIndex) {
		return null;
	}

	/**
	 * Gets the table column text.
	 *
	 * @param element the element
	 * @param columnIndex the column index
	 * @return the table column text
	 */
	public abstract String getTableColumnText(Object element, int columnIndex);

	/**
	 * Refreshes data when the data in the table selection changes.
	 * 
	 * @param event
	 *            <code>SelectionChangedEvent</code>
	 */
	public abstract void refreshDataOnSelectionChanged(
			SelectionChangedEvent event);

	/**
	 * Gets the table columns names.
	 * 
	 * @return the table columns names
	 */
	public abstract String[] getTableColumnsNames();

	/**
	 * Create part controls.
	 *
	 * @param parent the parent
	 */
	@Override
	public void createPartControl(Composite parent) {
		toolkit = new FormToolkit(Display.getCurrent());
		parentContainer = new DefaultFormContainer();
		
		// Without 508 features, the accessible data-entry action is removed from the File menu and
		// the toolbar.
		if (!enable508features) {
			removeAccessible();
		}
		
		IForm topForm = createTopForm();
		if (topForm != null) {
			parentContainer.addForm(topForm);
		}
		
		IForm bottomForm = createBottomForm();
		if (bottomForm != null) {
			parentContainer.addForm(bottomForm);
		}
		
		formPage = new DefaultFormPage(parentContainer);
		formPage.createControl(parent);
		
		// Consumer buttons are refreshed after the controls are built, so subclass buttons exist
		// when it runs.
		refreshConsumerButtons();

		// register editor part listener
		getSite().getPage().addPartListener(editorPartListener);
	}
	
	/**
	 * Creates the top part of the page.
	 * 
	 * @return the i form
	 */
	public IForm createTopForm() {
		return null;
	}
	
	/**
	 * Creates the bottom part of the page (the listing section).
	 * 
	 * @return the i form
	 */
	public IForm createBottomForm() {
		splitFormContainer = new SplitFormContainer();
		// The weights split the form into 60 and 40 parts, with the table on the left.
		splitFormContainer.setWeights(new int[] { 60, 40 });
		LeftForm leftForm = new LeftForm();
		splitFormContainer.setLeftForm(leftForm);
		createRightForms(splitFormContainer);

		return splitFormContainer;
	}

	/**
	 * The Class LeftForm.
	 */
	public class LeftForm extends DefaultForm {

		/**
		 * Creates the client area.
		 * 
		 * @param parent
		 *            the parent
		 * @param widgetSettings
		 *            the widget settings
		 * 
		 * @return the control
		 */
		protected Control createClientArea(Composite parent,
				IWidgetSettings widgetSettings) {
			Composite comp = new Composite(parent, widgetSettings
					.getStyle("Composite.Style"));
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			layout.marginHeight = 0;
			comp.setLayout(layout);
			widgetSettings.setupControl(comp);

			TableExpandableForm tableExpandableForm = new TableExpandableForm();
			GridData gridData = new GridData(GridData.FILL, GridData.FILL, true,
					true);
			tableExpandableForm.setLayoutData(gridData);
			String name = getEditorInput().getName();
			tableExpandableForm.setHeadingText(MessageFormat.format(
					"{0} Summary (Alt+&L)", name));
			tableExpandableForm.createControl(comp, widgetSettings);

			return comp;
		}
	}

	/**
	 * The Class TableExpandableForm.
	 */
	public class TableExpandableForm extends ExpandableForm {

		/**
		 * Creates the client area.
		 * 
		 * @param parent
		 *            the parent
		 * @param widgetSettings
		 *            the widget settings
		 * 
		 * @return the control
		 */
		protected Control createClientArea(Composite parent,
				IWidgetSettings widgetSettings) {
			createTableViewer(parent, widgetSettings);
			return getTableViewer().getTable();
		}
	}

	/**
	 * Allows extending class to perform duplicate data-checking.
	 * Used in cases where form validator isn't used.
	 * Form validator usage preferred where incorporated.
	 * Checks for duplicate' must be performed against itself
	 * and should be done on a per-field basis.
	 * @param field The edit value property to be checked.
	 * @param obj The value to be checked.
	 * @return The duplicate object found, null otherwise (or in case of failure to execute).
	 */
	public Object duplicateDataCheck(String field, Object obj) throws Exception
	{
		return null;
	}

	/**
	 * Refresh consumer buttons.
	 */
	public void refreshConsumerButtons() {

	}

	/**
	 * Sets the focus to the own table viewer.
	 */
	@Override
	public void setFocus() {
		// The table may not exist yet or may already be disposed, because focus can arrive before
		// createPartControl or after dispose.
		if(tableViewer == null || tableViewer.getTable() == null
				||tableViewer.getTable().isDisposed()) {
			return;
		}
		// A dirty editor keeps its current row so unsaved edits are not replaced; only the table
		// gets focus.
		if (!isDirty) {
			// An empty table opens straight into create mode.
			if (tableViewer.getTable().getItemCount() == 0) {
				createNew();
				return;
			} else if (lastSelectedRow > -1){
				// reselect the last selected row
				tableViewer.getTable().select(lastSelectedRow);
				// Setting the selection again with reveal=true fires the selection listener, which
				// loads that row into the editors.
				tableViewer.setSelection(tableViewer.getSelection(), true);
				return;
			} else if (tableViewer.getSelection() != null 
					&& tableViewer.getSelection().isEmpty()) {
				// select the first row
				tableViewer.getTable().select(0);
				lastSelectedRow = 0;
				tableViewer.setSelection(tableViewer.getSelection(), true);
				return;
			}
		}
		tableViewer.getTable().setFocus();
	}
	
	/**
	 * Creates the right forms.
	 * 
	 * @param rightFormsContainer
	 *            the right forms container
	 */
	public void createRightForms(IFormContainer rightFormsContainer) {
		rightFormsContainer.addForm(new RightForm());
	}

	/**
	 * The Class RightForm, its client area the editor's fields.
	 */
	public class RightForm extends DefaultForm {

		/**
		 * Creates the client area.
		 * 
		 * @param parent
		 *            the parent
		 * @param widgetSettings
		 *            the widget settings
		 * 
		 * @return the control
		 */
		protected Control createClientArea(Composite parent,
				IWidgetSettings widgetSettings) {
			return createRightFormEditors(parent, widgetSettings);
		}
	}
	
	/**
	 * Add action items	to editor tool bar.
	 *
	 * @param mgr the mgr
	 */
	public void addActionsToToolBar(IToolBarManager mgr) {
		
	}
	
	/**
	 * Adds the context menu for the top table.
	 */
	public void setTableContextMenu() {

	}
	
	/**
	 * Gets an <code>ImageDescriptor</code> instance from the plug'in image
	 * repository.
	 * 
	 * @param relativePath
	 *            the relative path
	 * 
	 * @return the image descriptor
	 */
	public ImageDescriptor getImageDescriptor(String relativePath) {
		final String iconPath = "icons/";
		return AdminPlugin.getImageDescriptor(iconPath + relativePath);
	}
	
	
	/**
	 * Gets the <code>TableViewer</code>.
	 * 
	 * @return the table viewer
	 */
	public TableViewer getTableViewer() {
		return tableViewer;
	}
	
	/**
	 * Creates the table viewer.
	 * 
	 * @param parent
	 *            the parent
	 * @param settings
	 *            the settings
	 * 
	 * @return the table viewer
	 */
	public TableViewer createTableViewer(Composite parent, IWidgetSettings settings){
		int style = SWT.FULL_SELECTION | SWT.BORDER | SWT.SINGLE;
		tableViewer = WidgetToolkit.createTableViewer(parent,
				getTableColumnsNames(), style, 100, true);
		settings.setupControl(tableViewer.getTable());
		
		tableViewer.setContentProvider(new AdminTableViewerContentProvider());
		DelegatingTableLabelProvider dlp = new DelegatingTableLabelProvider();
		dlp.setTableLabelProvider(new AdminTableViewerLabelProvider());
		dlp.setFontProvider(new AdminTableViewerFontProvider());
		dlp.setColorProvider(new AdminTableViewerColorProvider());
		tableViewer.setLabelProvider(dlp);
		
		tableViewer.setSorter(new TableSorter());
		
		// Input is set only after the content and label providers are attached, so the first
		// render uses them.
		setTableViewerInput();
		
		tableViewer
			.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					
					// The index is read before any dialog runs, because saving or discarding can
					// refresh the table and move the selection; it is put back after a confirmed
					// choice.
					int selectionIndex = ((TableViewer) event.getSource()).getTable().getSelectionIndex();
					//if a part is dirty and a user chooses to save or 
					//discard on a selection change persistence 
					//refreshes the table and therefore you have to wrap when 
					//table is refreshed in case the table isn't populated yet
					if (isDirty()) {
						//the dirty check is to make sure that if a user made a table selection and the data 
						//becomes dirty before a refresh is ran. 
						if (!dirtySelSave) {
							//here's where the user choices happen
							if (!dirtyConfirmation()) {
								// Cancel or a failed save leaves the editor dirty and its fields
								// untouched; dirtyConfirmation has already restored the previous
								// row.
								return;
							}
							
							if (getTableViewer() != null) {
								getTableViewer().getTable().setSelection(selectionIndex);
							}
						}
					}
					// The validator is closed before the fields are cleared, so the next
					// validation builds a new adapter for the newly selected entry.
					closeValidator();

					// clear() removes and re-adds the change listener around each reset, so
					// emptying the fields does not mark the editor dirty.
					clear();
					refreshConsumerButtons();

					IStructuredSelection ssel = (IStructuredSelection) event
							.getSelection();
					
					// An empty selection, such as after a refresh with nothing selected, switches
					// the editor to create mode instead of loading data.
					if (ssel.isEmpty()) {
						createNew();
						//update dirty flag and other action items
						updateActions();
						return;
					}
					if (getTableViewer() != null) {
						//refreshes the selection. 
						setLastSelectedRow(getTableViewer().getTable().getSelectionIndex());
						refreshDataOnSelectionChanged(event);
					}

					if (editorPartListener != null) {
						updateActions();
					}
				}
			});
		
		// set column width and table context menu- ALWAYS call AFTER table creation:
		WidgetToolkit.setTableColumnWidth(tableViewer);
		setTableContextMenu();
			
		return tableViewer;
	}
	
	/**
	 * This is where the Add control (button or table row) is assigned.
	 */
	public abstract void createNew();
	
	/**
	 * This is where the accessibility keys are assigned to the controls of
	 * popup editors.
	 */
	public abstract void accessiblelPopup();
	
	/**
	 * This is where the Delete control (button or table row menu) is assigned.
	 */
	public abstract void delete();
	

	/**
	 * The Class AdminTableViewerLabelProvider.
	 */
	private class AdminTableViewerLabelProvider extends LabelProvider implements
			ITableLabelProvider {

		/*
		 * (non-Javadoc)
		 * 
		 * @seeorg.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(
		 * java.lang .Object, int)
		 */
		public org.eclipse.swt.graphics.Image getColumnImage(Object element,
				int columnIndex) {
			return getTableColumnImage(element, columnIndex);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @seeorg.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java
		 * .lang. Object, int)
		 */
		public String getColumnText(Object element, int columnIndex) {
			return getTableColumnText(element, columnIndex);
		}
	}

	/**
	 * The Class AdminTableViewerFontProvider.
	 */
	private class AdminTableViewerFontProvider implements ITableFontProvider {

		/*
		 * (non-Javadoc)
		 * 
		 * @seeorg.eclipse.jface.viewers.ITableFontProvider#getFont(java.lang. Object
		 * , int)
		 */
		public org.eclipse.swt.graphics.Font getFont(Object element,
				int columnIndex) {
			return getTableColumnFont(element, columnIndex);
		}
	}

	/**
	 * The Class AdminTableViewerColorProvider.
	 */
	private class AdminTableViewerColorProvider implements
			ITableColorProvider {

		/*
		 * (non-Javadoc)
		 * 
		 * @seeorg.eclipse.jface.viewers.ITableColorProvider#getBackground(java
		 * .lang .Object, int)
		 */
		public org.eclipse.swt.graphics.Color getBackground(Object element,
				int columnIndex) {
			return getTableColumnBackground(element, columnIndex);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @seeorg.eclipse.jface.viewers.ITableColorProvider#getForeground(java
		 * .lang .Object, int)
		 */
		public org.eclipse.swt.graphics.Color getForeground(Object element,
				int columnIndex) {
			return getTableColumnForeground(element, columnIndex);
		}
	}
	
	/**
	 * The Class AdminTableViewerContentProvider.
	 */
	private class AdminTableViewerContentProvider extends TableViewerModel {

		/*
		 * (non-Javadoc)
		 * 
		 * @seeorg.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse
		 * .jface.viewers.Viewer, java.lang.Object, java.lang.Object)
		 */
		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			super.inputChanged(viewer, oldInput, newInput);
			// The viewer listens to changes on the new model and stops listening to the old one.
			if (newInput != null) {
				((AdminListModel) newInput).addChangeListener(this);
			}
			if (oldInput != null) {
				((AdminListModel) oldInput).removeChangeListener(this);
			}

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java
		 * .lang.Object)
		 */
		public Object[] getElements(Object inputElement) {
			return ((AdminListModel) inputElement).getObjects().toArray();
		}
	}
	
	
	/**
	 * Updates editor's dirty state. If needed it reports this to part listener.
	 */
	public void refreshButton() {
		// While newFlag is set, value changes leave the dirty flag and the property listeners
		// alone.
		if (!newFlag) {
			isDirty = true;
			firePropertyChange(IEditorPart.PROP_DIRTY);
		}
	}

	/**
	 * The listener interface for receiving propertyEditorChange events.
	 * The class that is interested in processing a propertyEditorChange
	 * event implements this interface, and the object created
	 * with that class is registered with a component using the
	 * component's <code>addPropertyEditorChangeListener<code> method. When
	 * the propertyEditorChange event occurs, that object's appropriate
	 * method is invoked.
	 * 
	 */
	public class PropertyEditorChangeListener implements PropertyChangeListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @seejava.beans.PropertyChangeListener#propertyChange(java.beans.
		 * PropertyChangeEvent)
		 */
		public void propertyChange(PropertyChangeEvent pce) {
			// The values are compared by reference, not with equals, so an equal but distinct
			// value object still marks the editor dirty.
			if (pce.getOldValue() != pce.getNewValue()) {
				refreshButton();
			}
		}
	}
	
	/**
	 * Checks if the editor is in dirty state.
	 * 
	 * @return true, if is dirty
	 */
	public boolean isDirty() {
		return isDirty;
	}

	/**
	 * Sets the editor dirty state and forces the part handler to refresh-
	 * 
	 * @param isDirty
	 *            the new dirty
	 */
	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}
	
	/**
	 * Checks if is new flag.
	 * 
	 * @return true, if is new flag
	 */
	public boolean isNewFlag() {
		return newFlag;
	}

	/**
	 * Sets the new flag.
	 * 
	 * @param newFlag
	 *            the new new flag
	 */
	public void setNewFlag(boolean newFlag) {
		this.newFlag = newFlag;
	}

	/**
	 * Gets the split form container.
	 * 
	 * @return the split form container
	 */
	public SplitFormContainer getSplitFormContainer() {
		return splitFormContainer;
	}

	/**
	 * Gets the toolkit.
	 * 
	 * @return the toolkit
	 */
	public FormToolkit getToolkit() {
		return toolkit;
	}
	
	/**
	 * Gets the form page.
	 * 
	 * @return the form page
	 */
	public DefaultFormPage getFormPage() {
		return formPage;
	}

	/**
	 * Do save as.
	 */
	@Override
	public void doSaveAs() {}

	/**
	 * Inits the.
	 * 
	 * @param site
	 *            the site
	 * @param input
	 *            the input
	 * 
	 * @throws PartInitException
	 *             the part init exception
	 * @seeorg.eclipse.ui.part.EditorPart#init(org.eclipse.ui.IEditorSite,
	 *                                        org.eclipse.ui.IEditorInput)
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		setSite(site);
		setInput(input);
	}

	/**
	 * Checks if is save as allowed.
	 * 
	 * @return true, if is save as allowed
	 */
	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
	
	/**
	 * Show dirty confirm dialog.
	 * 
	 * @return the int
	 */
	public int showDirtyConfirmDialog() {
		// With 508 features on, no prompt is shown and OK_ID is returned, which dirtyConfirmation
		// then handles through its switch.
		if (enable508features) {
			return IDialogConstants.OK_ID;
		}
		MessageDialog d = new MessageDialog(
				getEditorSite().getShell(), "Save Resource", null, getTitle()
						+ " has been modified. Save changes?",
				enable508features ? MessageDialog.NONE : MessageDialog.QUESTION,
				JFaceResources.getStrings(new String[] { "yes", "no",
						"&Cancel" }), 0);
		return d.open();
	}
	
	/**
	 * Dirty confirmation. returns true when dirty check was looked at to
	 * continue processing. false is returned if you can't do anything from the
	 * dirty check.
	 * 
	 * @return true, if successful
	 */
	public boolean dirtyConfirmation() {
		boolean flag = true;
		// Button indexes follow the dialog's order: 0 is yes (save), 1 is no (discard), and
		// anything else, including closing the dialog, counts as cancel.
		switch (showDirtyConfirmDialog()) {
		case 0: {
			ProgressMonitorDialog pmd = new ProgressMonitorDialog(
					getEditorSite().getShell());
			doSave(pmd.getProgressMonitor());

			// status will = canceled if there were errors on the save
			if (pmd.getProgressMonitor().isCanceled()) {
				// A canceled monitor means the save failed, so the previous row is selected again
				// and the caller stops.
				getTableViewer().getTable().setSelection(getLastSelectedRow());
				flag = false;
			} else {
				flag = true;
			}
			break;
		}
		case 1:
			setDirty(false);
			flag = true;
			break;
		default:
			getTableViewer().getTable().setSelection(getLastSelectedRow());
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Gets the last selected row.
	 * 
	 * @return the last selected row
	 */
	public int getLastSelectedRow() {
		return lastSelectedRow;
	}

	/**
	 * Sets the last selected row.
	 * 
	 * @param lastSelectedRow
	 *            the new last selected row
	 */
	public void setLastSelectedRow(int lastSelectedRow) {
		this.lastSelectedRow = lastSelectedRow;
	}

	/**
	 * Checks if is empty.
	 * 
	 * @param value
	 *            the value
	 * 
	 * @return true, if is empty
	 */
	public static boolean isEmpty(String value) {
		if (value == null || value.trim().length() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Gets the editor.
	 * 
	 * @param key
	 *            the key
	 * 
	 * @return the editor
	 */
	public PropertyEditor getEditor(String key) {
		return validationMap.get(key);
	}
	
	/**
	 * Gets the editor.
	 * 
	 * @param index
	 *            the index
	 * 
	 * @return the editor
	 */
	public PropertyEditor getEditor(int index) {
		// The index follows registration order because validationMap is a LinkedHashMap; an index
		// out of range throws.
		return validationMap.values().toArray(
				new PropertyEditor[validationMap.size()])[index];
	}
	
	/**
	 * Disposes widgets.
	 */
	@Override
	public void dispose() {
		// unregister part listener
		getSite().getPage().removePartListener(editorPartListener);

		// The registered editors are disposed and the map is set to null, so validation and
		// getEditor must not run after dispose.
		validationListener = null;
		if (validationMap != null) {
			for (PropertyEditor ed : validationMap.values()) {
				ed.dispose();
			}
			validationMap.clear();
			validationMap = null;
		}

		if (parentContainer != null) {
			parentContainer.dispose();
			parentContainer = null;
		}

		if (formPage != null) {
			formPage.dispose();
		}

		formPage = null;
		splitFormContainer = null;

		tableViewer = null;

		if (toolkit != null) {
			toolkit.dispose();
		}
		toolkit = null;
		
		// The validator is closed after widget disposal so no adapter stays open once the part is
		// gone.
		closeValidator();
		
		editorPartListener = null;

		super.dispose();
	}

	/**
	 * Gets the parent container.
	 * 
	 * @return the parent container
	 */
	public DefaultFormContainer getParentContainer() {
		return parentContainer;
	}
	
	/**
	 * Initialize the form validator. This must be set before form validation and then closed when complete.
	 */
	private void initializeValidator() {
		// The adapter is keyed by the input's trimmed name, so initialization requires an editor
		// input.
		fva= new FormValidationAdapter(getEditorInput().getName().trim());
	}

	
	/**
	 * Close form validator. this must call after do validate after registering
	 * field for validation.
	 */
	public void closeValidator() {
		if (null != fva) {
			fva.close();
			fva = null;
		}
	}

	/**
	 * Gets the birth submit code.
	 * 
	 * @return the birthSubmitCode
	 */
	public String getBirthSubmitCode() {
		return birthSubmitCode;
	}

	/**
	 * Sets the birth submit code.
	 * 
	 * @param birthSubmitCode
	 *            the birthSubmitCode to set
	 */
	public void setBirthSubmitCode(String birthSubmitCode) {
		this.birthSubmitCode = birthSubmitCode;
	}

	/**
	 * Checks if is saving.
	 * 
	 * @return true, if is saving
	 */
	public boolean isSaving() {
		return saving;
	}

	/**
	 * Sets the saving.
	 * 
	 * @param saving
	 *            the new saving
	 */
	public void setSaving(boolean saving) {
		this.saving = saving;
	}
	
	/**
	 * Close window.
	 */
	public void closeWindow() {
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.closeEditor(this, true);
	}

	/**
	 * Screen reader accessibility dialog for save.
	 * 
	 * @return the dialog's return value.
	 */
	public int save508Dialog() {
		String message = "Would you like to save the "
				+ this.getTitle()
				+ "? \n Selecting Save and Close will save the "
				+ "updated information and close the "
				+ this.getTitle()
				+ " screen completely. \n"
				+ "Selecting Save and Continue will save the updated information and return "
				+ "to the " + this.getTitle()
				+ " screen. \n Selecting Cancel will void any updates "
				+ "and return to the " + this.getTitle() + " screen.";
		String[] buttons = { "&Save and Close", "S&ave and Continue", "&Cancel" };
		MessageDialog d = new MessageDialog(getEditorSite().getShell(),
				"Save " + this.getTitle(), null, message, MessageDialog.QUESTION,
				buttons, 0);
		return d.open();
	}

	/**
	 * Screen reader accessibility dialog for save confirmation message.
	 */
	public void save508Message() {
		String[] buttons = { "&OK" };
		MessageDialog md = new MessageDialog(getEditorSite().getShell(),
				"Save " + this.getTitle(), null, this.getTitle() + " Saved.",
				MessageDialog.INFORMATION, buttons, 0);
		md.open();
	}

	/**
	 * Screen reader accessibility dialog for delete.
	 * 
	 * @return the dialog's return value.
	 */
	public int delete508Dialog() {
		String message = "Would you like to delete the " + this.getTitle()
				+ "?";
		String[] buttons = { "&Delete and Close", "D&elete and Continue",
				"&Cancel" };
		MessageDialog d = new MessageDialog(getEditorSite().getShell(),
				"Delete " + this.getTitle(), null, message,
				MessageDialog.QUESTION, buttons, 0);
		return d.open();
	}

	/**
	 * Screen reader accessibility dialog for delete confirmation message.
	 */
	public void delete508Message() {
		String message = this.getTitle() + " Deleted.";
		String[] buttons = { "&OK" };
		MessageDialog md = new MessageDialog(getEditorSite().getShell(),
				"Delete " + this.getTitle(), null, message,
				MessageDialog.INFORMATION, buttons, 0);
		md.open();
	}

	/**
	 * Screen reader accessibility dialog for delete with no item selected.
	 */
	public void delete508MessageNoSelection() {
		String message = "No " + this.getTitle() + " Selected.";
		String[] buttons = { "&Cancel" };
		MessageDialog md = new MessageDialog(getEditorSite().getShell(),
				"Unable to Delete " + this.getTitle(), null, message,
				MessageDialog.INFORMATION, buttons, 0);
		md.open();
	}
	
	/**
	 * Removes all elements of id org.brinorel.cart.cdac.admin.manager.abstractor.ui.
	 * accessible.patient.viewonly.dataentry.action from the file menu and the
	 * editor tool bar.
	 */
	public void removeAccessible() {
		final Map<String, Object> session = RCPSessionManager.newInstance()
				.getCurrentSession();
		final MenuManager mm = (MenuManager) session
				.get("FILE_MENU");
		IContributionItem[] menuItems = mm.getItems();
		List<IContributionItem> itemsToRemove = new ArrayList<IContributionItem>();

		for (IContributionItem item : menuItems) {
			if (item.getId() != null
					&& item.getId()
							.equals("org.brinorel.cart.cdac.admin.manager.abstractor.ui.accessible.patient.viewonly.dataentry.action")) {
				item.setVisible(false);
				item.update();
				itemsToRemove.add(item);
			}
		}
		// itemsToRemove is not cleared, so the loop below also tries to remove the menu items from
		// the toolbar manager.
		for (IContributionItem item : itemsToRemove) {
			mm.remove(item);
		}
		mm.update();

		IActionBars actionBars = getEditorSite().getActionBars();
		IToolBarManager mgr = actionBars.getToolBarManager();

		IContributionItem[] toolBarItems = mgr.getItems();

		for (IContributionItem item : toolBarItems) {
			if (item.getId() != null
					&& item.getId()
							.equals("org.brinorel.cart.cdac.admin.manager.abstractor.ui.accessible.patient.viewonly.dataentry.action")) {
				item.setVisible(false);
				item.update();
				itemsToRemove.add(item);
			}
		}
		for (IContributionItem item : itemsToRemove) {
			mgr.remove(item);
		}
	}

	/**
	 * Updates the action items through the editor part listener.
	 */
	private void updateActions() {
		if (editorPartListener != null) {
			editorPartListener.updateActionItems(this);
		}
	}

	/**
	 * Reselect the row using the edit value.
	 * 
	 * @see #dirtySelSave
	 * @param selectMe The search value.
	 */
	public void reselectRow(Object selectMe) {
		if (tableViewer == null
				|| selectMe == null
				|| tableViewer.getTable() == null)
		{
			return;
		}
		//This disables the normal post-save reaction so we can control this selection with more accuracy.
		dirtySelSave = true;
		
		TableItem tableItem = null;
		Object itemData = null;
		//find the table
		Table table = tableViewer.getTable();
		//find the item index and select it.
		int tableItemCount = table.getItemCount();
		//iterate through all edit table items, stop when you find it.
		for (int i = 0; i < tableItemCount; i++) 
		{
			tableItem  = table.getItem(i);
			itemData = tableItem.getData();
			// Rows are matched with equals on their data objects, and the first match wins; if
			// nothing matches, the current selection is simply fired again.
			if (selectMe.equals(itemData))
			{
				table.select(i);
				break;
			}
		}
		
		// Setting the selection fires selectionChanged, which loads the matched row into the
		// editors.
		tableViewer.setSelection(tableViewer.getSelection(), true);
		//restore the saving state.
		dirtySelSave = false;
	}
}
