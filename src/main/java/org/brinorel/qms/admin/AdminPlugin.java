package org.brinorel.qms.admin;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The admin plug-in: its images, from its own resources on the class path.
 */
public class AdminPlugin {

	/** Gets the image descriptor of a resource path, the missing image when there is none. */
	public static ImageDescriptor getImageDescriptor(String path) {
		// Class loader paths start at the class path root and take no leading slash.
		return ImageDescriptor.createFromURL(AdminPlugin.class.getClassLoader().getResource(path));
	}
}
