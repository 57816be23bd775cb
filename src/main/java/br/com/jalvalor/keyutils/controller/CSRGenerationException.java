package br.com.jalvalor.keyutils.controller;

/**
 * Represents a CSR generation error
 *
 */
public class CSRGenerationException extends Exception {
	
	/**
	 * Constructs a CSRGeneration exception, based on an error
	 * @param msg The error message
	 * @param cause The root cause exception
	 */
	public CSRGenerationException(String msg, Exception cause) {
		// Keeps the cause so that getCause still exposes the underlying failure.
		super(msg, cause);
	}

}
