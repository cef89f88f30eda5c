package org.brinorel.qms.expression.engine.exception;

/**
 * Thrown by the expression engine, with the severity of the failure.
 */
public class ExpressionEngineException extends Exception {

	private static final long serialVersionUID = 1L;

	/** How grave a failure is. */
	public enum Severity { INFO, ERROR }

	/**
	 * ExpressionHandler throws ERROR when an edit cannot be evaluated.
	 */
	private final Severity severity;

	/** Creates the exception with its severity, message and cause. */
	public ExpressionEngineException(Severity severity, String message, Throwable cause) {
		super(message, cause);
		this.severity = severity;
	}

	/** Gets the severity. */
	public Severity getSeverity() {
		return severity;
	}
}
