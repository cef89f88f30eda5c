package org.brinorel.qms.admin.editors;

import org.brinorel.qms.ui.forms.IFormContainer;

/**
 * The Interface IAdminEditor.
 */
public interface IAdminEditor {	
	
	/**
	 * Creates the right forms.
	 *
	 * @param container the standard container
	 * @see IFormContainer
	 */
	public void createRightForms(IFormContainer container);
	
	/**
	 * Refresh enabling/disabling the buttons dependent upon the status of the overall content.
	 */
	public void refreshConsumerButtons();
	
	/**
	 * Sets the table context menu.
	 */
	public void setTableContextMenu();
	
	/**
	 * Checks for duplicate data.
	 *
	 * @param key the key
	 * @param value the value
	 * @return the result of the check
	 */
	public Object duplicateDataCheck(String key, Object value) throws Exception;	
}
