/*
 * Callbacks from ReplyPendencyAdapter rows, each receiving the tapped row's adapter position.
 */
package com.fennenor.AfterLogin.VipReference.Interfaces;

public interface PendingReplyListener {

	void onPertain(int pos);

	void onUpdateReply(int pos);
}
