package org.brinorel.qms.module.request;

import org.eclipse.ui.IEditorPart;

/**
 * A request for a module.
 */
public interface IModuleRequest {

	/** Sets the editor asking. */
	public void setEditorPart(IEditorPart editorPart);

	/** Sets the module id. */
	public void setModuleId(String moduleId);

	/** Gets the module id. */
	public String getModuleId();

	/** Sets the project name. */
	public void setProjectName(String projectName);

	/** Sets the perspective id. */
	public void setPerspectiveId(String perspectiveId);
}
