/*
 * Checked exception that only passes its message up to Exception.
 */
package com.norvonor.embeddedupi.exceptions;

public class NoInitializationException extends Exception {
    public NoInitializationException(String message) {
        super(message);
    }
}
