package org.brinorel.qms.util;

import org.brinorel.qms.project.Project;

/**
 * The current project, set by the application when it opens one.
 */
public class ProjectUtils {

	/**
	 * One project for the whole JVM, null until set. A test that sets it changes it for every
	 * later test.
	 */
	private static Project currentProject;

	/** Gets the current project, or null. */
	public static Project getCurrentProject() {
		return currentProject;
	}

	/** Sets the current project. */
	public static void setCurrentProject(Project project) {
		currentProject = project;
	}
}
