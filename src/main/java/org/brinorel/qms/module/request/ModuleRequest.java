package org.brinorel.qms.module.request;

import org.eclipse.ui.IEditorPart;

/**
 * A request for a module, from an editor of a project and perspective.
 */
public class ModuleRequest implements IModuleRequest {

	/**
	 * Only the module id can be read back; the other values are only stored.
	 */
	private IEditorPart editorPart;
	private String moduleId;
	private String projectName;
	private String perspectiveId;

	/** Sets the editor asking. */
	public void setEditorPart(IEditorPart editorPart) {
		this.editorPart = editorPart;
	}

	/** Sets the module id. */
	public void setModuleId(String moduleId) {
		// The edits are loaded when the manager is made, so a later change of the id loads
		// nothing.
		this.moduleId = moduleId;
	}

	/** Gets the module id. */
	public String getModuleId() {
		return moduleId;
	}

	/** Sets the project name. */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/** Sets the perspective id. */
	public void setPerspectiveId(String perspectiveId) {
		this.perspectiveId = perspectiveId;
	}
}
