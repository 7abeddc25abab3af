// Stand-in for liblinphone's LinphoneCoreFactory: makes cores and addresses.
package org.linphone.core;

public abstract class LinphoneCoreFactory {
    private static LinphoneCoreFactory instance;

    public static synchronized LinphoneCoreFactory instance() {
        if (instance == null) {
            instance = new LinphoneCoreFactoryImpl();
        }
        return instance;
    }

    public abstract LinphoneAddress createLinphoneAddress(String address) throws LinphoneCoreException;

    public abstract LinphoneCore createLinphoneCore(LinphoneCoreListener listener);
}
