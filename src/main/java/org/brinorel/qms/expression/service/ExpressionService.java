package org.brinorel.qms.expression.service;

import org.brinorel.qms.expression.engine.adapter.Context;

/**
 * The expression service of a module, holding its data context.
 */
public class ExpressionService {

	/**
	 * One context per service, so one per module manager.
	 */
	private final Context dataContext = new Context();

	/** Gets the data context. */
	public Context getDataContext() {
		return dataContext;
	}
}
