/*
 * Callback an adapter calls with the tapped row's view and position.
 */
package com.fennenor.AfterLogin.OtherDepartment;

import android.view.View;

public interface OnItemClickListener {
    void onClickList(View view, int position);
}
