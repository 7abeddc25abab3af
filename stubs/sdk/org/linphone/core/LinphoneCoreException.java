// Stand-in for liblinphone's LinphoneCoreException: a core operation that could not be done.
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String message) {
        super(message);
    }
}
