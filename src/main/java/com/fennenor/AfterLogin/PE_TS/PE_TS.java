/*
 * Declares an empty public class in this package, with no members.
 */
package com.fennenor.AfterLogin.PE_TS;

public class PE_TS
{
}
