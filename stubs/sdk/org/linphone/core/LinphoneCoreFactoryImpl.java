// Stand-in for liblinphone's LinphoneCoreFactoryImpl: the factory instance() hands out.
package org.linphone.core;

public class LinphoneCoreFactoryImpl extends LinphoneCoreFactory {
    @Override
    public LinphoneAddress createLinphoneAddress(String address) throws LinphoneCoreException {
        return new LinphoneAddress(address);
    }

    @Override
    public LinphoneCore createLinphoneCore(LinphoneCoreListener listener) {
        return new LinphoneCore(listener);
    }
}
