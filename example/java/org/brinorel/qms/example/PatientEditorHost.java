package org.brinorel.qms.example;

import java.util.Arrays;

import org.brinorel.qms.project.Project;
import org.brinorel.qms.rcp.session.RCPSessionManager;
import org.brinorel.qms.session.SessionManager;
import org.brinorel.qms.util.PerspectiveUtils;
import org.brinorel.qms.util.ProjectUtils;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.SubMenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.PartInitException;

import standin.workbench.StandInWorkbench;

/**
 * Plays the host of the example patient editor: the application's settings, and a window on the workbench
 * stand-in with a File menu and a tool bar. Run it with --508 for the accessibility (508) features.
 */
public class PatientEditorHost {

	/** The id of the accessible action, in the File menu and the tool bar. */
	public static final String ACCESSIBLE_ID = "org.brinorel.cart.cdac.admin.manager.abstractor.ui.accessible.patient.viewonly.dataentry.action";

	/** Opens the window and runs it until it is closed. */
	public static void main(String[] args) throws PartInitException {
		Display display = new Display();
		Shell shell = new Shell(display);
		// --508 may appear anywhere among the arguments.
		open(shell, Arrays.asList(args).contains("--508"));
		shell.setSize(1000, 720);
		shell.open();
		// The SWT event loop runs until the shell is disposed, and only then is the display
		// disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	/**
	 * Sets the application up and opens the patient editor in a shell, as the workbench does.
	 * @param shell the window's shell
	 * @param enable508features whether the accessibility (508) features are on
	 * @return the workbench stand-in, whose active editor is the patient editor
	 */
	public static StandInWorkbench open(Shell shell, boolean enable508features) throws PartInitException {
		// A qms.product given at launch is kept; otherwise jRAVEN is set.
		System.setProperty("qms.product", System.getProperty("qms.product", "jRAVEN"));
		ProjectUtils.setCurrentProject(new Project("jRAVEN Demo"));
		PerspectiveUtils.setCurrentPerspectiveId("com.eldano.jraven.perspective");
		// Stored as a String because PatientEditor.delete casts the attribute to String before
		// reading it.
		SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId())
				.setAttribute("enable508features", String.valueOf(enable508features));

		PatientEditor editor = new PatientEditor();
		StandInWorkbench workbench = new StandInWorkbench(shell, PatientEditor.ID, "Patient");
		workbench.setEditor(editor);
		MenuManager fileMenu = new MenuManager("&File", "file");
		workbench.menuBar.add(fileMenu);
		// One action instance is shared by the File menu and the tool bar.
		IAction accessible = action("Accessible Data Entry", ACCESSIBLE_ID, editor::accessiblelPopup);
		SubMenuManager contributions = new SubMenuManager(fileMenu);
		contributions.add(action("&Save", null, () -> editor.doSave(new NullProgressMonitor())));
		contributions.add(action("&Delete", PatientEditor.DELETE_ID, editor::delete));
		contributions.add(accessible);
		contributions.setVisible(true);
		RCPSessionManager.newInstance().getCurrentSession().put("FILE_MENU", fileMenu);
		// The tool bar items must be added before the tool bar control is created below.
		editor.addActionsToToolBar(workbench.toolBar);
		workbench.toolBar.add(accessible);

		shell.setText("Patient");
		shell.setLayout(new GridLayout());
		shell.setMenuBar(workbench.menuBar.createMenuBar(shell));
		workbench.toolBar.createControl(shell);
		Composite parent = new Composite(shell, SWT.NONE);
		parent.setLayout(new FillLayout());
		parent.setLayoutData(new GridData(GridData.FILL_BOTH));
		// As in the workbench, init comes before createPartControl.
		editor.init(workbench.site, workbench.input);
		editor.createPartControl(parent);
		// The tool bar is updated once the part controls exist.
		workbench.toolBar.update(true);
		// Listeners see partOpened before partActivated.
		workbench.fire(IPartListener2::partOpened);
		workbench.fire(IPartListener2::partActivated);
		editor.setFocus();
		// On close, listeners get partClosed before the editor is disposed.
		shell.addListener(SWT.Close, event -> {
			workbench.fire(IPartListener2::partClosed);
			editor.dispose();
		});
		return workbench;
	}

	/**
	 * The id may be null; the Save actions have none.
	 */
	static IAction action(String text, String id, Runnable run) {
		Action action = new Action(text) {
			@Override
			public void run() {
				run.run();
			}
		};
		action.setId(id);
		return action;
	}
}
