/*
 * Drives PatientEditor inside a real SWT shell opened through PatientEditorHost, which returns a
 * workbench object exposing the page, tool bar and part listeners. Each test calls open, then acts
 * on fields by key (control, text, value, validated) and on the table by row index. Modal dialogs
 * are answered by a display timer that answer starts before the blocking call; it records each
 * dialog's labels and texts in dialogTexts and presses the named buttons in order. tearDown stops
 * that timer, closes the shell and clears the session's forceAutoSaveAll attribute, so a later
 * test does not start forced.
 */
package org.brinorel.qms.admin.editors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.brinorel.qms.example.PatientEditor;
import org.brinorel.qms.example.PatientEditorHost;
import org.brinorel.qms.project.Project;
import org.brinorel.qms.rcp.session.RCPSessionManager;
import org.brinorel.qms.session.SessionManager;
import org.brinorel.qms.util.PerspectiveUtils;
import org.brinorel.qms.util.ProjectUtils;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.SubContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.forms.widgets.Section;
import org.junit.After;
import org.junit.Test;

import standin.workbench.StandInWorkbench;

public class PatientEditorTest {

	/**
	 * Id of the action set whose visibility accessibleActionSetHiddenWhileAnAdminEditorIsOpen
	 * checks through isActionSetVisible.
	 */
	private static final String ACTION_SET = "cart.admin.accessible.actionset";

	private final Display display = Display.getDefault();
	/**
	 * Label and text contents of every dialog seen since the last answer call.
	 */
	private final List<String> dialogTexts = new ArrayList<String>();
	/**
	 * The pending timer task of the latest answer call, kept so that stopAnswering can cancel it.
	 */
	private Runnable answering;
	private Shell shell;
	private StandInWorkbench workbench;
	private PatientEditor editor;

	/**
	 * Builds a new shell and host on every call, so a test may close the shell and open again with
	 * the other flag; the editor is the page's active editor.
	 */
	private void open(boolean enable508features) throws Exception {
		shell = new Shell(display);
		workbench = PatientEditorHost.open(shell, enable508features);
		editor = (PatientEditor) workbench.page.getActiveEditor();
		shell.open();
	}

	@After
	public void tearDown() {
		// Cancels any answering timer first, so it cannot press buttons in the next test's
		// dialogs.
		stopAnswering();
		// Some tests close the shell themselves, which leaves it disposed, so it is closed here
		// only if still open.
		if (!shell.isDisposed()) {
			shell.close();
		}
		// The attribute lives in a session looked up by perspective id, outside this test's shell,
		// so it outlives the test unless it is reset here.
		SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId()).setAttribute("forceAutoSaveAll", null);
	}

	/** Presses a button of each dialog that opens next, in turn, keeping the dialogs' texts. */
	private void answer(String... buttons) {
		// Cancels an earlier run, so two timers never press buttons from different lists.
		stopAnswering();
		dialogTexts.clear();
		// pressed[0] is the index of the next button to press and pressed[1] counts timer runs;
		// they are held in an array so the anonymous Runnable can change them.
		int[] pressed = { 0, 0 };
		answering = new Runnable() {
			public void run() {
				// Every visible shell other than the editor's counts as a dialog, and its texts
				// are recorded before a button is pressed, because pressing may close it.
				for (Shell dialog : display.getShells()) {
					if (dialog != shell && dialog.isVisible()) {
						List<Control> controls = new ArrayList<Control>();
						collect(dialog, controls);
						for (Control control : controls) {
							if (control instanceof Label || control instanceof Text) {
								dialogTexts.add(control instanceof Label ? ((Label) control).getText() : ((Text) control).getText());
							}
						}
						for (Control control : controls) {
							// At most one button per dialog is pressed on each run, and only one
							// whose text exactly matches the next expected label, ampersand
							// included.
							if (control instanceof Button && ((Button) control).getText().equals(buttons[pressed[0]])) {
								pressed[0]++;
								control.notifyListeners(SWT.Selection, new Event());
								break;
							}
						}
					}
				}
				// Reschedules itself every 100 ms until all listed buttons are pressed or 50 runs
				// (50 × 100 ms = 5 s) have passed, so a dialog that never opens does not keep the
				// timer going.
				if (pressed[0] < buttons.length && ++pressed[1] < 50) {
					display.timerExec(100, this);
				}
			}
		};
		// The first run is a timer rather than a direct call: the caller's next step blocks in a
		// modal dialog, and the dialog's own event loop fires the timer.
		display.timerExec(100, answering);
	}

	private void stopAnswering() {
		if (answering != null) {
			// In SWT, a negative delay cancels a pending timerExec of the same runnable.
			display.timerExec(-1, answering);
		}
	}

	/**
	 * Walks the tree depth-first, parent before children, so a dialog's controls come in
	 * widget-tree order.
	 */
	private static void collect(Control control, List<Control> controls) {
		controls.add(control);
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				collect(child, controls);
			}
		}
	}

	/**
	 * Maps a field key to the widget that takes focus for that field's editor.
	 */
	private Control control(String key) {
		return editor.getFocusControl(editor.getEditor(key));
	}

	private Text text(String key) {
		return (Text) control(key);
	}

	/**
	 * The editor's own value, which can differ from what validation receives through validated
	 * below.
	 */
	private Object value(String key) {
		return editor.getEditor(key).getValue();
	}

	/**
	 * The value handed to validation, which may be converted (a birth date) or blank (an empty
	 * mask).
	 */
	private Object validated(String key) {
		return editor.getSingleData(editor.getEditor(key)).getData().getValue();
	}

	private Table table() {
		return editor.getTableViewer().getTable();
	}

	/**
	 * Setting the selection from code fires no SWT event, so Selection is sent by hand to start
	 * the editor's row handling.
	 */
	private void choose(int row) {
		table().setSelection(row);
		table().notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Sends a tab traversal to the field; a listener that vetoes it sets doit to false, so the
	 * result tells whether focus would have left the field.
	 */
	private boolean tab(String key) {
		Event event = new Event();
		event.keyCode = SWT.TAB;
		event.detail = SWT.TRAVERSE_TAB_NEXT;
		event.doit = true;
		control(key).notifyListeners(SWT.Traverse, event);
		return event.doit;
	}

	private MenuManager fileMenu() {
		return (MenuManager) RCPSessionManager.newInstance().getCurrentSession().get("FILE_MENU");
	}

	/**
	 * Returns the enabled state of the Delete action in the File menu and then in the tool bar;
	 * the menu entry sits inside a SubContributionItem.
	 */
	private boolean[] deleteEnabled() {
		IContributionItem menuItem = ((SubContributionItem) fileMenu().find(PatientEditor.DELETE_ID)).getInnerItem();
		return new boolean[] { ((ActionContributionItem) menuItem).getAction().isEnabled(),
				((ActionContributionItem) workbench.toolBar.find(PatientEditor.DELETE_ID)).getAction().isEnabled() };
	}

	@Test
	public void openingShowsTheTableAndFieldsAndTheAccessibleActionOnlyWith508() throws Exception {
		// Runs the same checks with the flag off and then on, closing the shell in between so that
		// open can build a new one.
		for (boolean enable508features : new boolean[] { false, true }) {
			open(enable508features);
			assertEquals("First Name", table().getColumn(1).getText());
			assertEquals("Patient Summary (Alt+&L)", ((Section) table().getParent()).getText());
			assertTrue(control("Payer").isVisible());
			assertEquals(enable508features, fileMenu().find(PatientEditorHost.ACCESSIBLE_ID) != null);
			assertEquals(enable508features, workbench.toolBar.find(PatientEditorHost.ACCESSIBLE_ID) != null);
			shell.close();
		}
	}

	@Test
	public void choosingARowLoadsItAndFocusOrReselectChoosesAgain() throws Exception {
		open(false);
		assertEquals("Adams", value("LastName"));
		choose(1);
		assertEquals("John", text("FirstName").getText());
		assertEquals("11-  -1938", text("BirthDate").getText());
		assertFalse(editor.isDirty());
		// With the selection cleared, setFocus is expected to choose the last row again, here
		// index 1.
		table().deselectAll();
		editor.setFocus();
		assertEquals(1, table().getSelectionIndex());
		editor.reselectRow(table().getItem(2).getData());
		assertEquals("Chen", value("LastName"));
	}

	@Test
	public void emptyTableGoesToCreateNew() throws Exception {
		open(false);
		// Walks a copy, so the removeObject calls do not alter the list the loop is reading.
		for (Object row : new ArrayList<Object>(editor.getModel().getObjects())) {
			editor.getModel().removeObject(row);
		}
		editor.getEditor("LastName").getInput().setValue("Zed");
		// Clearing the dirty flag keeps setFocus from asking to save; with no rows left, the field
		// is then expected to be empty.
		editor.setDirty(false);
		editor.setFocus();
		assertNull(value("LastName"));
		assertEquals(0, table().getItemCount());
	}

	@Test
	public void typingMarksDirtyAndClearingDoesNot() throws Exception {
		open(false);
		text("FirstName").setText("Rita");
		assertTrue(editor.isDirty());
		editor.clear();
		assertFalse(editor.isDirty());
		assertNull(value("FirstName"));
	}

	@Test
	public void choosingAnotherRowWhileDirtyAsksToSave() throws Exception {
		open(false);
		text("FirstName").setText("Rita");
		// The save prompt is modal, so answer must start before choose.
		answer("&Cancel");
		choose(1);
		assertTrue(dialogTexts.contains("Patient has been modified. Save changes?"));
		// Cancel keeps row 0 selected, the typed value in place and the editor dirty.
		assertEquals(0, table().getSelectionIndex());
		assertTrue(editor.isDirty());
		assertEquals("Rita", value("FirstName"));
		answer("&No");
		choose(1);
		assertEquals("Baker", value("LastName"));
		assertFalse(editor.isDirty());
		// No discards the edit, so row 0 keeps its first name Ruth.
		assertEquals("Ruth", table().getItem(0).getText(1));
		text("FirstName").setText("Jon");
		// Yes saves Jon into row 1 before the editor moves to row 2.
		answer("&Yes");
		choose(2);
		assertEquals("Chen", value("LastName"));
		assertEquals("Jon", table().getItem(1).getText(1));
	}

	@Test
	public void savingPutsTheFieldsIntoTheRowOrKeepsTheEditorDirtyOnAnError() throws Exception {
		open(false);
		text("FirstName").setText("Rita");
		editor.doSave(new NullProgressMonitor());
		assertFalse(editor.isDirty());
		assertEquals("Rita", table().getItem(0).getText(1));
		// Saving also stores the birth-date submit code in the row; 1 is the code
		// BirthdateUtilTest expects for a full date.
		assertEquals("1", ((PatientEditor.Patient) table().getItem(0).getData()).values.get("BirthSubmitCode"));
		text("LastName").setText("");
		NullProgressMonitor monitor = new NullProgressMonitor();
		answer("&OK");
		editor.doSave(monitor);
		assertTrue(dialogTexts.contains("200001 Last name is required."));
		// A failed save cancels the monitor and leaves the editor dirty.
		assertTrue(monitor.isCanceled());
		assertTrue(editor.isDirty());
	}

	@Test
	public void tabWithABadValueShowsTheErrorAndKeepsTheFocus() throws Exception {
		open(false);
		text("LastName").setText("");
		answer("&OK");
		// An error vetoes the traversal, so focus stays in the field.
		assertFalse(tab("LastName"));
		assertTrue(dialogTexts.contains("Please correct the following errors."));
		assertTrue(dialogTexts.contains("200001 Last name is required."));
		text("LastName").setText("Ames");
		// No dialog is expected here, and the empty dialogTexts confirms that none opened.
		answer("OK");
		assertTrue(tab("LastName"));
		assertTrue(dialogTexts.isEmpty());
		// Nine ones are expected to fill the mask and fail the format check with code 100007.
		text("A0600A").setText("111111111");
		answer("&OK");
		assertFalse(tab("A0600A"));
		assertTrue(dialogTexts.contains("100007 Social Security Number is not valid format."));
	}

	@Test
	public void warningShowsAndPassesUnlessAutoSaveIsForced() throws Exception {
		open(false);
		text("FirstName").setText("");
		answer("OK");
		// A warning still shows its dialog, but unlike an error it lets focus leave.
		assertTrue(tab("FirstName"));
		assertTrue(dialogTexts.contains("200002 First name is missing."));
		// With forceAutoSaveAll set to true in the perspective's session, the warning is expected
		// not to show at all.
		SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId()).setAttribute("forceAutoSaveAll", "true");
		answer("OK");
		assertTrue(tab("FirstName"));
		assertTrue(dialogTexts.isEmpty());
	}

	@Test
	public void blankMasksReachValidationAsBlankAndTypedDigitsFillThem() throws Exception {
		open(false);
		// Empty masked fields are expected to reach validation as an empty string, not as their
		// mask characters.
		for (String key : new String[] { "AdmitDate", "Zip", "Phone", "A0600A" }) {
			assertEquals(key, "", validated(key));
		}
		// Typing from position 0 fills the mask's places, so ten digits become (555) 123-4567.
		text("Phone").setSelection(0);
		text("Phone").insert("5551234567");
		assertEquals("(555) 123-4567", validated("Phone"));
		text("Zip").setSelection(0);
		text("Zip").insert("12345");
		assertEquals("12345", validated("Zip"));
		text("BirthDate").setText("");
		assertEquals("", validated("BirthDate"));
	}

	@Test
	public void typingAtTheEndOfAnEmptyMaskFillsItsFirstPlaceAndASavedValueShowsAsSaved() throws Exception {
		open(false);
		text("Phone").setSelection(0);
		text("Phone").insert("5551234567");
		editor.doSave(new NullProgressMonitor());
		choose(1);
		// Leaving the row and coming back reloads it from its saved values.
		choose(0);
		assertEquals("(555) 123-4567", text("Phone").getText());
		// Position 11 is the end of the empty 11-character mask, yet the digit is expected in the
		// first place: 1  -  -    .
		text("A0600A").setSelection(11);
		text("A0600A").insert("1");
		assertEquals("1  -  -    ", text("A0600A").getText());
	}

	@Test
	public void birthDateReachesValidationConvertedWithItsSubmitCode() throws Exception {
		open(false);
		// The date 03-14-1941 reaches validation year first as 19410314 with code 1; under the
		// project named IRVEN 2 it comes month first as 03141941.
		assertEquals("19410314", validated("BirthDate"));
		assertEquals("1", editor.getBirthSubmitCode());
		ProjectUtils.setCurrentProject(new Project("IRVEN 2"));
		assertEquals("03141941", validated("BirthDate"));
		// Row 1's date 11-  -1938 has no day. As with calcBirthDateIRF on 05-  -1950, it converts
		// to empty text while the code becomes 2.
		choose(1);
		assertEquals("", validated("BirthDate"));
		assertEquals("2", editor.getBirthSubmitCode());
	}

	@Test
	public void listGivesItsFirstChoiceAndAnEmptyChoiceNothing() throws Exception {
		open(false);
		org.eclipse.swt.widgets.List list = (org.eclipse.swt.widgets.List) control("Language");
		// Choosing indexes 0 and 2 gives two values, but validation gets only the first, English;
		// Race, with nothing chosen, reaches it as an empty string.
		list.setSelection(new int[] { 0, 2 });
		list.notifyListeners(SWT.Selection, new Event());
		assertArrayEquals(new String[] { "English", "Chinese" }, (String[]) value("Language"));
		assertEquals("English", validated("Language"));
		assertEquals("", validated("Race"));
	}

	@Test
	public void accessibleActionSetHiddenWhileAnAdminEditorIsOpen() throws Exception {
		open(true);
		// With the flag on, the set is hidden while the editor is open and shown again once the
		// shell closes; with the flag off, it is still hidden after close.
		assertFalse(workbench.isActionSetVisible(ACTION_SET));
		shell.close();
		assertTrue(workbench.isActionSetVisible(ACTION_SET));
		open(false);
		shell.close();
		assertFalse(workbench.isActionSetVisible(ACTION_SET));
	}

	@Test
	public void deleteActionsAreEnabledOnlyWithASelectedRow() throws Exception {
		open(false);
		assertArrayEquals(new boolean[] { true, true }, deleteEnabled());
		((ActionContributionItem) workbench.toolBar.getItems()[0]).getAction().run();
		assertArrayEquals(new boolean[] { false, false }, deleteEnabled());
		assertNull(value("LastName"));
		// Fires activation and bring-to-top while the page has no active editor, then restores it;
		// the test passes if no exception escapes.
		workbench.setEditor(null);
		workbench.fire(IPartListener2::partActivated);
		workbench.fire(IPartListener2::partBroughtToTop);
		workbench.setEditor(editor);
	}

	@Test
	public void deleteRemovesTheRowAfterThe508DialogsWhenOn() throws Exception {
		open(false);
		choose(1);
		// With the flag off, the row goes without any dialog, and three rows become two.
		editor.delete();
		assertEquals(2, table().getItemCount());
		assertEquals(2, editor.getModel().getObjects().size());
		shell.close();
		open(true);
		// With the flag on, delete opens a choice dialog and then a confirmation, answered in that
		// order.
		answer("D&elete and Continue", "&OK");
		editor.delete();
		assertTrue(dialogTexts.contains("Patient Deleted."));
		assertEquals(2, table().getItemCount());
	}

	@Test
	public void accessiblePopupSavesAndContinues() throws Exception {
		open(true);
		text("FirstName").setText("Rita");
		answer("S&ave and Continue", "&OK");
		// Answering Save and Continue writes Rita into row 0, and a Patient Saved. message
		// follows.
		editor.accessiblelPopup();
		assertTrue(dialogTexts.contains("Patient Saved."));
		assertFalse(editor.isDirty());
		assertEquals("Rita", table().getItem(0).getText(1));
	}
}
