/*
 * Callback pair: onUpdate receives a delay time, onPop an int comment.
 */
package com.fennenor.AfterLogin.PotHoles;

public interface UpdateListner {
    void onUpdate(int delayTime);
    void onPop(int comment);
}
