/*
 * Single callback, onUpload, that receives an item position as an int.
 */
package com.fennenor.AfterLogin.VipReference.Interfaces;

public interface VipUploadListener {
	void onUpload(int pos);
}
