package com.eldano.qutf.admin.ui.events;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.SubContributionItem;
import org.eclipse.jface.action.SubMenuManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;
import org.brinorel.qms.admin.editors.AbstractAdminEditor;
import org.brinorel.qms.session.ISession;
import org.brinorel.qms.session.SessionManager;
import org.brinorel.qms.util.PerspectiveUtils;

/**
 * The Class AdminEditorPartListener. This class acts as a lookout. 
 * It places attention towards any of our open admin dialog editor(s) {@link org.brinorel.qms.admin.editors.AbstractAdminEditor}. 
 * We are looking for any change to an opening and closing of the {@link org.brinorel.qms.admin.editors.AbstractAdminEditor}'s.
 * Also it looks to harmonize the enabling or disabling of the delete menu items dependent on the table selection. Also it controls the visibility
 * of the accessible action set.
 * @see org.brinorel.qms.admin.editors.AbstractAdminEditor
 * @see com.eldano.qutf.admin.ui.events.AdminEditorPartListener#updateActionItems(IEditorPart)
 * @see com.eldano.qutf.admin.ui.events.AdminEditorPartListener#addToOpenArray(org.eclipse.ui.IWorkbenchPartReference)
 * @see com.eldano.qutf.admin.ui.events.AdminEditorPartListener#removeFromOpenArray(org.eclipse.ui.IWorkbenchPartReference)
 * @see com.eldano.qutf.admin.ui.events.AdminEditorPartListener#getOpenCounter()
 * @see com.eldano.qutf.admin.ui.events.AdminEditorPartListener#showAccessibleMenuItem(boolean, org.eclipse.ui.IWorkbenchPartReference)
 * @see IPartListener2
 */
public class AdminEditorPartListener implements IPartListener2{
	
	/** The defined admin editor ids we are listening for. */
	private static final String[] adminEditorIds = new String[] {
		"com.eldano.hart.admin.ui.editors.patientEditor",
		"com.eldano.hart.admin.ui.editors.providereditor",
		"com.eldano.hart.admin.ui.editors.usereditor",
		
		"com.eldano.jhaven.admin.ui.editors.patientEditor",
		"com.eldano.jhaven.admin.ui.editors.providereditor",
		"com.eldano.jhaven.admin.ui.editors.usereditor",
		"com.eldano.jhaven.admin.ui.editors.brancheditor", 
		
		"com.eldano.jirven.admin.ui.editors.patientEditor",
		"com.eldano.jirven.admin.ui.editors.providereditor",
		"com.eldano.jirven.admin.ui.editors.usereditor", 
		
		"com.eldano.jraven.admin.ui.editors.patientEditor",
		"com.eldano.jraven.admin.ui.editors.providereditor",
		"com.eldano.jraven.admin.ui.editors.usereditor",
		
		"org.brinorel.cart.admin.ui.editors.patientEditor",
		"org.brinorel.cart.admin.ui.editors.providereditor",
		"org.brinorel.cart.admin.ui.editors.usereditor",
		
		"com.eldano.laser.admin.ui.editors.patientEditor",
		"com.eldano.laser.admin.ui.editors.providereditor",
		"com.eldano.laser.admin.ui.editors.usereditor"
	};

	/** The defined admin editor delete menu item ids when clicked on the menu bar can remove a selected row value. */
	private static final String[] adminEditorDeleteActionIds = new String[] {
		"org.brinorel.cart.cdac.admin.manager.abstractor.ui.delete.patient.action", 
		"org.brinorel.cart.admin.manager.abstractor.ui.delete.patient.action",
		"org.brinorel.cart.admin.application.ui.delete.provider.action", 
		"org.brinorel.cart.cdac.admin.application.ui.delete.user.action",
		"org.brinorel.cart.admin.application.ui.delete.user.action", 
		"org.brinorel.cart.admin.application.ui.delete.branch.action"
    };
	       
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPartListener2#partActivated(org.eclipse.ui.IWorkbenchPartReference)
	 */
	public void partActivated(IWorkbenchPartReference partRef) {
		// The update runs for whichever editor is active on the page, not for the part that fired
		// the event, and is skipped while no editor is open.
		Assert.isNotNull(partRef);
		
		IEditorPart editorp = partRef.getPage().getActiveEditor();					
		if (editorp != null) {
			this.updateActionItems(editorp);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPartListener2#partBroughtToTop(org.eclipse.ui.IWorkbenchPartReference)
	 */
	public void partBroughtToTop(IWorkbenchPartReference partRef) {
		Assert.isNotNull(partRef);
				
		IEditorPart editorp = partRef.getPage().getActiveEditor();					
		if (editorp != null) {
			this.updateActionItems(editorp);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPartListener2#partClosed(org.eclipse.ui.IWorkbenchPartReference)
	 */
	public void partClosed(IWorkbenchPartReference partRef) {
		Assert.isNotNull(partRef);
				
		// Only the listed editor ids are tracked; other parts are ignored. The title is removed
		// before the action set is shown, because the show step reads the already updated list.
		for(String editorId:adminEditorIds) {
			if (StringUtils.equals(partRef.getId(), editorId) == true) {
				this.removeFromOpenArray(partRef);
				this.showAccessibleMenuItem(true, partRef);
				break;
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPartListener2#partDeactivated(org.eclipse.ui.IWorkbenchPartReference)
	 */
	public void partDeactivated(IWorkbenchPartReference partRef) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPartListener2#partOpened(org.eclipse.ui.IWorkbenchPartReference)
	 */
	public void partOpened(IWorkbenchPartReference partRef) {		
		Assert.isNotNull(partRef);
		
		// The title is added before the action set is hidden. Opening any listed admin editor
		// hides the action set.
		for(String editorId:adminEditorIds) {
			if (StringUtils.equals(partRef.getId(), editorId) == true) {
				this.addToOpenArray(partRef);
				this.showAccessibleMenuItem(false, partRef);
				break;
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPartListener2#partHidden(org.eclipse.ui.IWorkbenchPartReference)
	 */
	public void partHidden(IWorkbenchPartReference partRef) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPartListener2#partVisible(org.eclipse.ui.IWorkbenchPartReference)
	 */
	public void partVisible(IWorkbenchPartReference partRef) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPartListener2#partInputChanged(org.eclipse.ui.IWorkbenchPartReference)
	 */
	public void partInputChanged(IWorkbenchPartReference partRef) {
	}
	
	/**
	 * Persists a list of titles of the open {@link org.brinorel.qms.admin.editors.AbstractAdminEditor}'s. 
	 * If a list is already stored, then this will add the current provided {@link IWorkbenchPartReference} object title to that list
	 * unless it is already contained.
	 * Otherwise, a new list object with the current part reference title added is stored.
	 * @param partRef the part reference
	 * @see SessionManager
	 * @see SessionManager#getSession(String)
	 * @see ISession
	 * @see PerspectiveUtils
	 * @see PerspectiveUtils#getCurrentPerspectiveId()
	 * @see IWorkbenchPartReference#getTitle()
	 */
	private void addToOpenArray(IWorkbenchPartReference partRef) {
		// The list is kept per session, and the session is looked up by the current perspective
		// id, so each perspective has its own list of open admin editors.
		ISession session = SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
		if (session.getAttribute("openEditors") != null) {
			List<String> openArr = (ArrayList<String>)session.getAttribute("openEditors");					
			// Titles are the keys, so two open editors with the same title count as one entry. A
			// second open with an already listed title adds nothing.
			if (openArr.contains(partRef.getTitle()) == true) {
				return;
			}
			openArr.add(partRef.getTitle());			
			session.setAttribute("openEditors", openArr);
		}
		else {
			List<String> openArr = new ArrayList<String>();
			openArr.add(partRef.getTitle());
			session.setAttribute("openEditors", openArr);			
		}			
	}
	
	/**
	 * Removes the title of the provided part reference from the stored list of titles of the open
	 * {@link org.brinorel.qms.admin.editors.AbstractAdminEditor}'s.
	 * If no list is stored, an empty list object is stored instead.
	 * @param partRef the part reference
	 * @see SessionManager
	 * @see SessionManager#getSession(String)
	 * @see ISession
	 * @see PerspectiveUtils
	 * @see PerspectiveUtils#getCurrentPerspectiveId()
	 * @see IWorkbenchPartReference#getTitle()
	 */
	private void removeFromOpenArray(IWorkbenchPartReference partRef) {
		ISession session = SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
		// With no list stored yet, the else branch stores an empty one, so later reads find a list
		// rather than null.
		if (session.getAttribute("openEditors") != null) {
			List<String> openArr = (ArrayList<String>)session.getAttribute("openEditors");					
			if (openArr.contains(partRef.getTitle()) == false) {
				return;
			}
			// Only the first entry equal to the title is removed. Entries are unique because the
			// add step skips duplicates.
			openArr.remove(partRef.getTitle());
			session.setAttribute("openEditors", openArr);
		}
		else {
			List<String> openArr = new ArrayList<String>();			
			session.setAttribute("openEditors", openArr);			
		}					
	}
	
	/**
	 * Gets the stored list of titles of the open {@link org.brinorel.qms.admin.editors.AbstractAdminEditor}'s.
	 * If a valid list is returned and it is not empty. Then return the integer value as 1.
	 * Otherwise, return it as zero.
	 * @return the open counter
	 * @see SessionManager
	 * @see SessionManager#getSession(String)
	 * @see ISession
	 * @see PerspectiveUtils
	 * @see PerspectiveUtils#getCurrentPerspectiveId()
	 */
	private int getOpenCounter() {
		// The result is only ever 0 or 1, never the number of open editors. Callers may only test
		// it for zero.
		int i = 0;
		ISession session = SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
		if (session.getAttribute("openEditors") != null) {			
			List<String> openArr = (ArrayList<String>)session.getAttribute("openEditors");					
			if (openArr.isEmpty() == true) {
				i = 0;
			} else {
				i = 1;
			}
		}
		return i;
	}
	
	/**
	 * Shows or hides the accessible (508) action set.
	 * If the 508 features are not enabled, or show is false, the action set is hidden.<br/> 
	 * If show is true and there is no opened {@link org.brinorel.qms.admin.editors.AbstractAdminEditor} left, the action set is shown.
	 * @param show the true or false value used for showing or hiding this section
	 * @param partRef the part reference
	 * @see SessionManager
	 * @see SessionManager#getSession(String)
	 * @see ISession
	 * @see PerspectiveUtils
	 * @see PerspectiveUtils#getCurrentPerspectiveId()
	 */
	private void showAccessibleMenuItem(boolean show, IWorkbenchPartReference partRef) {
		ISession session = SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
		
		// BooleanUtils.toBoolean gives false for a missing (null) attribute. It gives true only
		// for strings such as "true", "on" or "yes", in any case. The attribute must be a String,
		// or the cast fails.
		Boolean checkAccessibility = BooleanUtils.toBoolean(((String)session.getAttribute("enable508features")));
		// With the 508 features off, the action set is hidden on every open and close, whatever
		// show says.
		if (checkAccessibility != true) {
			partRef.getPage().hideActionSet("cart.admin.accessible.actionset");
			return;
		}					
		if (show != true) {
			partRef.getPage().hideActionSet("cart.admin.accessible.actionset");
		} else {
			// On close the action set comes back only once no admin editor title is left. For
			// example, with two editors open, closing the first leaves one title and the set stays
			// hidden.
			if (this.getOpenCounter() == 0) {
				partRef.getPage().showActionSet("cart.admin.accessible.actionset");	
			}				
		}
	}
	
	/**
	 * Enables or disables the delete actions of the file menu and the toolbar of the given editor,
	 * dependent on whether the table viewer of the {@link org.brinorel.qms.admin.editors.AbstractAdminEditor} has a selection.
	 * Only the first matching delete action of the file menu and of the toolbar is updated.
	 * @param abstractAdminEditor the specifically passed particular {@link org.eclipse.ui.IEditorPart}
	 * @see IActionBars
	 * @see IActionBars#getMenuManager()
	 * @see IMenuManager#find(String)
	 * @see IActionBars#getToolBarManager()
	 * @see SubContributionItem
	 * @see ActionContributionItem
	 * @see ActionContributionItem#getAction()
	 * @see IAction#setEnabled(boolean)
     */
    public void updateActionItems(IEditorPart abstractAdminEditor) {
		// Only AbstractAdminEditor instances are updated; any other editor passes through with no
		// change.
		Assert.isNotNull(abstractAdminEditor);

		if (abstractAdminEditor instanceof AbstractAdminEditor) {
			// Delete is enabled only when the table viewer has at least one selected row.
			Boolean viewerIsEmpty = ((AbstractAdminEditor) abstractAdminEditor).getTableViewer().getSelection().isEmpty();

			IActionBars actionBars = abstractAdminEditor.getEditorSite().getActionBars();
			IMenuManager menuManager = actionBars.getMenuManager();

			IContributionItem fileMenuContribItem = menuManager.find("file");

			// The "file" entry is looked up through the editor's sub menu manager. Its parent's
			// items are scanned, because those hold the contributed delete items, each wrapped in
			// a SubContributionItem.
			if (fileMenuContribItem instanceof SubMenuManager) {
				SubMenuManager fileMenuManager = (SubMenuManager)fileMenuContribItem;
				menuItems:
				for (IContributionItem contribItem : fileMenuManager.getParent().getItems()) {					
					if (contribItem instanceof SubContributionItem) {
						SubContributionItem menuItem = (SubContributionItem) contribItem;
						if (menuItem.getInnerItem() instanceof ActionContributionItem) {
							IAction actionItem = ((ActionContributionItem)menuItem.getInnerItem()).getAction();
							for(String actionDeleteId : adminEditorDeleteActionIds) {
								// The id is taken from the wrapper item, while the action comes
								// from the ActionContributionItem inside it.
								if (StringUtils.equals(actionDeleteId, contribItem.getId()) == true) {
									if (viewerIsEmpty == true) {
										actionItem.setEnabled(false);
									} else {
										actionItem.setEnabled(true);
									}									
									// The labelled break ends the menu scan after the first
									// matching delete item. Any later delete items in the same
									// menu keep their state.
									break menuItems;
								}
							}
						}
					}
				}
			} 

			IToolBarManager toolbarManager = actionBars.getToolBarManager();
			// The toolbar is scanned even when no "file" menu was found.
			for (IContributionItem toolManContribItem:toolbarManager.getItems()) {
				if (toolManContribItem instanceof ActionContributionItem) {
					IAction actionItem = ((ActionContributionItem)toolManContribItem).getAction();
					for(String deleteActionId : adminEditorDeleteActionIds) {
						if (StringUtils.equals(toolManContribItem.getId(), deleteActionId) == true) {
							if (viewerIsEmpty == true) {
								actionItem.setEnabled(false);
							} else {
								actionItem.setEnabled(true);
							}						
							// Returning here ends the method after the first matching toolbar
							// delete action, in the same way the labelled break ends the menu
							// scan.
							return;
						}						
					}
				}
			}
    	}
    } 	
}
