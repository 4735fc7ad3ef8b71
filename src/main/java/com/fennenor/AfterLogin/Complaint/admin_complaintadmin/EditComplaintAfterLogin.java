/*
 * Shows the complaint chosen in OpenForEditComplaint, prefilled from the LocalDataBase Open*
 * values. The edited fields go to the UpdateComplaintDetailJSON service through
 * DetailAssignReply.get, which adds the credentials, shows progress and reports failures. A
 * successful update and the back button both return to OpenForEditComplaint.
 */
package com.fennenor.AfterLogin.Complaint.admin_complaintadmin;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.common.DetailAssignReply;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import org.json.JSONObject;

/** Edits the complaint that OpenForEditComplaint found (LocalDataBase.Open_*). */
public class EditComplaintAfterLogin extends Fragment implements WorkActivity.OnBackPressedListener {
    EditText etAddress, etComplainant, etContactNo, etEmailID, etComment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_complaint_after_login, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        ((TextView) view.findViewById(R.id.tvEditComplaintNo)).setText("Complaint No: " + LocalDataBase.OpenComplaintSrNo + "\n" + LocalDataBase.OpenAssetName);
        etAddress = view.findViewById(R.id.etEditAddress);
        etComplainant = view.findViewById(R.id.etEditComplainant);
        etContactNo = view.findViewById(R.id.etEditContactNo);
        etEmailID = view.findViewById(R.id.etEditEmailID);
        etComment = view.findViewById(R.id.etEditComment);
        etAddress.setText(LocalDataBase.OpenAddress);
        etComplainant.setText(LocalDataBase.OpenComplainant);
        etContactNo.setText(LocalDataBase.OpenContactNo);
        etEmailID.setText(LocalDataBase.OpenEmailID);
        etComment.setText(LocalDataBase.OpenComment);
        ((Button) view.findViewById(R.id.btnUpdateComplaint)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the comment is checked. Address, complainant, contact number and e-mail may
                // be sent empty.
                if (etComment.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Please enter comment", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Free-text fields go through Uri.encode, so spaces or & inside them cannot break
                // the query. The complaint id and UserId are inserted unchanged. The trailing & is
                // needed because get appends its credentials directly after it.
                String url = getString(R.string.url1) + "UpdateComplaintDetailJSON?ComplaintID=" + LocalDataBase.Open_compId
                        + "&Address=" + Uri.encode(etAddress.getText().toString().trim()) + "&Complainant=" + Uri.encode(etComplainant.getText().toString().trim())
                        + "&ContactNo=" + Uri.encode(etContactNo.getText().toString().trim()) + "&EmailID=" + Uri.encode(etEmailID.getText().toString().trim())
                        + "&Comment=" + Uri.encode(etComment.getText().toString().trim()) + "&UpdateBy=" + LocalDataBase.UserId + "&";
                DetailAssignReply.get(EditComplaintAfterLogin.this, url, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Reached only when Result is "true". Any other reply, or a network error,
                        // is shown as a toast by get, and the screen stays open with the edits.
                        Toast.makeText(getActivity(), response.optString("Message"), Toast.LENGTH_SHORT).show();
                        doBack();
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void doBack() {
        ((WorkActivity) getActivity()).backFragment(new OpenForEditComplaint(), LocalDataBase.Tag_Edit_Complaint);
    }
}
