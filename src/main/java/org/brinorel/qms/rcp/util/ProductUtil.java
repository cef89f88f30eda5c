package org.brinorel.qms.rcp.util;

/**
 * The product that runs, from the launch settings (system properties qms.product and qms.client).
 */
public class ProductUtil {

	/** The products of this install. */
	public static class Products {

		/** Whether this is a client install. */
		public boolean isClient() {
			// True only when the system property qms.client is "true", in any case.
			return Boolean.getBoolean("qms.client");
		}
	}

	/** Gets the active product's name, such as jRAVEN, or "" when none is set. */
	public static String getActiveProduct() {
		// PatientEditorHost sets jRAVEN unless a product is given at launch.
		return System.getProperty("qms.product", "");
	}

	/** Gets the products of this install. */
	public static Products getProducts() {
		return new Products();
	}
}
