/*
 * Builds the new-complaint form. On creation it requests the source and complaint-type lists from
 * the server and loads them into two spinners. The submit button checks the required fields, puts
 * the chosen items and the trimmed text into a SubmitComplaintJSON query and sends it. Both
 * requests go through DetailAssignReply.get with this fragment. The server's reply message is
 * toasted before the screen returns to ComplaintHome.
 */
package com.fennenor.AfterLogin.Complaint.common;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.fennenor.Adapters.complainAdapters.CustomAdapterSource;
import com.fennenor.Adapters.complainAdapters.CustomAdapterSpinner;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.complaintModels.SourceGetSet;
import com.fennenor.Models.complaintModels.SpinnerModel;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A new complaint: its source and type (lists from the server), the complainant and the comment. */
public class SubmitComplaint extends Fragment implements WorkActivity.OnBackPressedListener {
    Spinner spSource, spType;
    EditText etName, etMobile, etEmail, etAddress, etComment;
    /**
     * Filled by the first response. Spinner positions index straight into these lists, so the
     * lists must keep the order the adapters were built from.
     */
    ArrayList<SourceGetSet> sources = new ArrayList<>();
    ArrayList<SpinnerModel> types = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.submit_complaint, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        spSource = view.findViewById(R.id.spSource);
        spType = view.findViewById(R.id.spComplaintType);
        etName = view.findViewById(R.id.etComplainant);
        etMobile = view.findViewById(R.id.etContactNo);
        etEmail = view.findViewById(R.id.etEmailID);
        etAddress = view.findViewById(R.id.etAddress);
        etComment = view.findViewById(R.id.etComment);
        // Both arrays must be present. If either key is missing, the JSONException branch toasts a
        // network message and neither adapter is set, so the spinners stay empty.
        DetailAssignReply.get(this, getString(R.string.url1) + "GetComplaintTypeJSON?", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray s = response.getJSONArray("SourceList");
                    for (int i = 0; i < s.length(); i++) {
                        SourceGetSet m = new SourceGetSet();
                        m.setSourceId(s.getJSONObject(i).getString("SourceId"));
                        m.setSourceType(s.getJSONObject(i).getString("SourceType"));
                        sources.add(m);
                    }
                    JSONArray t = response.getJSONArray("ComplaintTypeList");
                    for (int i = 0; i < t.length(); i++) {
                        SpinnerModel m = new SpinnerModel();
                        // The type's display name is stored in CompanyName and its id in Url, and
                        // the submit handler reads them back the same way.
                        m.setCompanyName(t.getJSONObject(i).getString("ComplaintType"));
                        m.setUrl(t.getJSONObject(i).getString("ComplaintTypeId"));
                        types.add(m);
                    }
                    spSource.setAdapter(new CustomAdapterSource(getActivity(), R.layout.source_type, sources, getResources()));
                    spType.setAdapter(new CustomAdapterSpinner(getActivity(), R.layout.spinner_rows, types, getResources()));
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "There seems to be a network issue.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((Button) view.findViewById(R.id.btnSubmitComplaint)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty types list means the lists never loaded, and checking it here keeps
                // types.get below from failing. Email and address may be left blank.
                if (types.isEmpty() || etName.getText().toString().trim().equals("") || etMobile.getText().toString().trim().equals("")
                        || etComment.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Please enter complainant, mobile no. and comment", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The selected position is an index into types because spType's adapter was built
                // from that list. For example, picking the third row reads types.get(2).
                SpinnerModel type = types.get(spType.getSelectedItemPosition());
                // Free text goes through Uri.encode so that spaces and characters such as & cannot
                // split the query. The type id and UserId are appended as they are. The source is
                // sent by its SourceType text, not by SourceId.
                String url = getString(R.string.url1) + "SubmitComplaintJSON?Source=" + Uri.encode(sources.get(spSource.getSelectedItemPosition()).getSourceType())
                        + "&ComplaintTypeId=" + type.getUrl() + "&ComplaintType=" + Uri.encode(type.getCompanyName())
                        + "&Complainant=" + Uri.encode(etName.getText().toString().trim()) + "&ContactNo=" + Uri.encode(etMobile.getText().toString().trim())
                        + "&EmailID=" + Uri.encode(etEmail.getText().toString().trim()) + "&Address=" + Uri.encode(etAddress.getText().toString().trim())
                        + "&Comment=" + Uri.encode(etComment.getText().toString().trim()) + "&UserId=" + LocalDataBase.UserId + "&";
                DetailAssignReply.get(SubmitComplaint.this, url, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString yields an empty string when Message is absent, so such a reply
                        // shows an empty toast and still navigates back.
                        Toast.makeText(getActivity(), response.optString("Message"), Toast.LENGTH_LONG).show();
                        doBack();
                    }
                });
            }
        });
        return view;
    }

    /**
     * Reached by the back key and after a submit; it replaces this form with ComplaintHome under
     * the complaint tag.
     */
    @Override
    public void doBack() {
        ((WorkActivity) getActivity()).backFragment(new ComplaintHome(), LocalDataBase.Tag_Complaint);
    }
}
