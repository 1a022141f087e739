/*
 * Checked exception that only passes its message up to Exception.
 */
package com.norvonor.embeddedupi.exceptions;

public class InvalidFieldException extends Exception {
    public InvalidFieldException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
