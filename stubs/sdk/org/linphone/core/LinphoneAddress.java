// Stand-in for liblinphone's LinphoneAddress: a SIP address "sip:user@domain[:port]" with a display name.
package org.linphone.core;

public class LinphoneAddress {
    private final String userName;
    private final String domain;
    private String displayName;

    /**
     * Unlike liblinphone, which also parses a quoted display name, this stub reads only
     * sip:user@domain and drops any port.
     */
    LinphoneAddress(String address) throws LinphoneCoreException {
        String s = address.startsWith("sip:") ? address.substring(4) : address;
        int at = s.indexOf('@');
        if (at <= 0 || at == s.length() - 1) {
            throw new LinphoneCoreException("not a SIP address: " + address);
        }
        userName = s.substring(0, at);
        int colon = s.indexOf(':', at);
        domain = colon < 0 ? s.substring(at + 1) : s.substring(at + 1, colon);
    }

    public String getUserName() {
        return userName;
    }

    public String getDomain() {
        return domain;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
