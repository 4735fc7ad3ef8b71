/*
 * Single callback, onAssign, that receives an item position as an int.
 */
package com.fennenor.AfterLogin.VipReference.Interfaces;

public interface VipClickListner {
	void onAssign(int pos);
}
