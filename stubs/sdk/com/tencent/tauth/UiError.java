// Stand-in for the Tencent QQ open SDK's UiError: the stand-in sign-in never fails, so none is made.
package com.tencent.tauth;

public class UiError {
}
