package br.com.jalvalor.keyutils.controller;

/**
 * Represents a PKCS12 generation error
 * 
 *
 */
public class PKCS12BuildingException extends Exception {

	/**
	 * Blank constructor
	 */
	public PKCS12BuildingException() {
		// Both getMessage and getCause return null.
		super();
	}
	
	/**
	 * Construct a PKCS12 building exception
	 * @param message The error message
	 */
	public PKCS12BuildingException(String message) {
		super(message);
	}

	/**
	 * Construct a PKCS12BuildingException
	 * @param cause The root cause exception
	 */
	public PKCS12BuildingException(Throwable cause) {
		// Throwable sets the message to cause.toString(), or null when cause is null.
		super(cause);
	}

	/**
	 * Construct a PKCS12BuildingException
	 * @param message The error message
	 * @param cause The cause
	 */
	public PKCS12BuildingException(String message, Throwable cause) {
		super(message, cause);
	}
}
