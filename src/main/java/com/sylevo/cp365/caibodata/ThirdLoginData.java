package com.sylevo.cp365.caibodata;

/** The third-party login answer carries the same fields as LoginData. */
public class ThirdLoginData extends LoginData {
}
