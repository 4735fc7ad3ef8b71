/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.fennenor.AfterLogin.Accounts;

public class OnPinchListener {}
