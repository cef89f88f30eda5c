/*
 * A plain stand-in for the Eclipse workbench, the host that no registry serves as a program. It is not the
 * workbench: it answers, through dynamic proxies of the org.eclipse.ui interfaces, only the members that
 * the admin editor framework calls (editor site, page, part reference, action bars and editor input);
 * any other member throws UnsupportedOperationException.
 */
package standin.workbench;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.SubMenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;

/**
 * Stand-in for the workbench window of one editor: its shell, menu bar, tool bar, page and part listeners.
 */
public class StandInWorkbench implements InvocationHandler {

	/** The window's menu bar. */
	public final MenuManager menuBar = new MenuManager();

	/** The window's tool bar. */
	public final ToolBarManager toolBar = new ToolBarManager(SWT.FLAT);

	/** The editor's site. */
	public final IEditorSite site = proxy(IEditorSite.class);

	/** The editor's input. */
	public final IEditorInput input = proxy(IEditorInput.class);

	/** The page. */
	public final IWorkbenchPage page = proxy(IWorkbenchPage.class);

	private final IEditorReference reference = proxy(IEditorReference.class);
	private final IActionBars actionBars = proxy(IActionBars.class);
	private final SubMenuManager menuManager = new SubMenuManager(menuBar);
	private final List<IPartListener2> partListeners = new ArrayList<IPartListener2>();
	private final Set<String> hiddenActionSets = new HashSet<String>();
	private final Shell shell;
	private final String editorId;
	private final String inputName;
	private IEditorPart editor;

	/** Creates the stand-in of a window, for the editor of an id and input name. */
	public StandInWorkbench(Shell shell, String editorId, String inputName) {
		this.shell = shell;
		this.editorId = editorId;
		this.inputName = inputName;
	}

	/** Sets the editor, the page's active editor. */
	public void setEditor(IEditorPart editor) {
		this.editor = editor;
	}

	/** Tells the part listeners of an event of the editor, such as IPartListener2::partOpened. */
	public void fire(BiConsumer<IPartListener2, IWorkbenchPartReference> event) {
		for (IPartListener2 listener : new ArrayList<IPartListener2>(partListeners)) {
			event.accept(listener, reference);
		}
	}

	/** Whether an action set shows: it does until the page hides it. */
	public boolean isActionSetVisible(String id) {
		return !hiddenActionSets.contains(id);
	}

	/** Answers the members of the stand-in interfaces that the framework calls. */
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "getShell":
			return shell;
		case "getPage":
			return page;
		case "getActionBars":
			return actionBars;
		case "getMenuManager":
			return menuManager;
		case "getToolBarManager":
			return toolBar;
		case "getId":
			return editorId;
		case "getName":
			return inputName;
		case "getTitle":
			return editor.getTitle();
		case "getActiveEditor":
		case "getEditor":
			return editor;
		case "addPartListener":
			partListeners.add((IPartListener2) args[0]);
			return null;
		case "removePartListener":
			partListeners.remove(args[0]);
			return null;
		case "hideActionSet":
			hiddenActionSets.add((String) args[0]);
			return null;
		case "showActionSet":
			hiddenActionSets.remove(args[0]);
			return null;
		case "hashCode":
			return System.identityHashCode(proxy);
		case "equals":
			return proxy == args[0];
		case "toString":
			return "stand-in " + proxy.getClass().getInterfaces()[0].getSimpleName();
		default:
			// Any member not listed throws UnsupportedOperationException, unlike the Eclipse
			// workbench, which implements these interfaces in full.
			throw new UnsupportedOperationException(method.getName());
		}
	}

	private <T> T proxy(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this));
	}
}
