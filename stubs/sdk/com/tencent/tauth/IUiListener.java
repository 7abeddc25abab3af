// Stand-in for the Tencent QQ open SDK's IUiListener: the answer to a QQ sign-in.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
