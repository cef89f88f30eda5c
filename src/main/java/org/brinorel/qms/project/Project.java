package org.brinorel.qms.project;

/**
 * A project.
 */
public class Project {

	/**
	 * The name is fixed when the project is made.
	 */
	private final String name;

	/** Creates a project of a name. */
	public Project(String name) {
		this.name = name;
	}

	/** Gets the name. */
	public String getName() {
		return name;
	}
}
