// Stand-in for liblinphone's OnlineStatus: the presence the core publishes.
package org.linphone.core;

public enum OnlineStatus {
    Online
}
