/*
 * Checked exception for this tool; the no-argument constructor supplies a fixed unknown-cause
 * message.
 */
package br.com.jalvalor.keyutils.exception;

public class KeyUtilsException extends Exception {

    public KeyUtilsException() {
        super("Error cause: Unknown.");
    }

    public KeyUtilsException(String message) {
        super(message);
    }
}
