/*
 * Shows one complaint's details and comment history and lets the user act on it according to
 * LocalDataBase.Flag_Detail_Link, which onCreateView reads once into Flag. onCreateView sets up
 * the buttons for that flag, wires their listeners, then loads the complaint through the static
 * get helper. The image and assign buttons move to other screens, while submit posts a reply or a
 * re-open through get and may then start the image service. Other complaint screens also use get.
 * doBack picks the list screen to return to from Flag and LocalDataBase.ReplyFlag.
 */
package com.fennenor.AfterLogin.Complaint.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.Adapters.AdapterComplaintHistory;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.AssignAndSendBack;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.PendingCompLists;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.ReopenSearch;
import com.fennenor.AfterLogin.Complaint.pwdusers.OtherUserPendingList;
import com.fennenor.AfterLogin.scanner.complaints.PendingComList;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.CommentModel;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * One complaint with its history. By Flag_Detail_Link: "PFA" assigns it, "PFR"/"OTOWN" reply to it
 * (with an optional photo, sent by ImageLoadService) or send it back / on, "RC" re-opens it.
 */
public class DetailAssignReply extends Fragment implements WorkActivity.OnBackPressedListener {
    /**
     * These are static and public, so they outlive this fragment instance and can be reached from
     * other classes. imgString1 holds the Base64 photo and is reset each time the view is created,
     * so an earlier photo is not sent with a new reply.
     */
    public static String CompIdAtValuePage = "", imgString1 = "", ReplayCommentOf1 = "";
    TextView tvDetail;
    ListView lvHistory;
    Button btnImage, btnAssign, btnPhoto, btnSubmit;
    EditText etReply;
    ImageView ivPhoto;
    String Flag, ImagePath = "";
    /**
     * One queue serves every get call. It is created on the first call from the application
     * context, so it does not hold on to an activity.
     */
    private static RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_assign_reply, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        tvDetail = view.findViewById(R.id.tvDetail);
        lvHistory = view.findViewById(R.id.lvHistory);
        btnImage = view.findViewById(R.id.btnImage);
        btnAssign = view.findViewById(R.id.btnAssign);
        btnPhoto = view.findViewById(R.id.btnPhoto);
        btnSubmit = view.findViewById(R.id.btnSubmitReply);
        etReply = view.findViewById(R.id.etReply);
        ivPhoto = view.findViewById(R.id.ivPhoto);
        Flag = LocalDataBase.Flag_Detail_Link;
        // A re-open uses the id picked in the re-open search; every other flag uses the id picked
        // in a complaint list.
        CompIdAtValuePage = Flag.equals("RC") ? LocalDataBase.Reopen_Click_ID : LocalDataBase.CompList_Click_ID;
        imgString1 = "";
        // "PFA" shows "Assign" and hides the reply area. "RC" hides the assign and photo buttons
        // and turns submit into "Re-Open". Any other flag shows "Send Back / Assign To Other
        // Office" along with the reply area and photo button.
        btnAssign.setText(Flag.equals("PFA") ? "Assign" : "Send Back / Assign To Other Office");
        btnAssign.setVisibility(Flag.equals("RC") ? View.GONE : View.VISIBLE);
        ((LinearLayout) view.findViewById(R.id.llReply)).setVisibility(Flag.equals("PFA") ? View.GONE : View.VISIBLE);
        btnPhoto.setVisibility(Flag.equals("RC") ? View.GONE : View.VISIBLE);
        btnSubmit.setText(Flag.equals("RC") ? "Re-Open" : "Reply");
        // Listeners are wired before the detail request, which only fills the text, the history
        // and the image button.
        onClick();
        get(this, getString(R.string.url1) + "GetComplaintDetailJSON?ID=" + CompIdAtValuePage + "&", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only the first complaint in ComplaintList is used. A missing key or an empty
                    // array lands in the catch and shows the network message.
                    JSONObject c = response.getJSONArray("ComplaintList").getJSONObject(0);
                    ImagePath = c.getString("ImagePath");
                    // The image button appears only when the server returned an image path.
                    btnImage.setVisibility(ImagePath.equals("") ? View.GONE : View.VISIBLE);
                    tvDetail.setText("Complaint No: " + c.getString("ComplaintNo") + "\nDate: " + c.getString("ComplaintDateNew")
                            + "\nStatus: " + c.getString("Status") + "\nType: " + c.getString("ComplaintType")
                            + "\nComplainant: " + c.getString("Complainant") + "\nContact No: " + c.getString("ContactNo")
                            + "\nAddress: " + c.getString("Address") + "\nComment: " + c.getString("Comment")
                            + "\nOffice: " + c.getString("OfficeCode"));
                    JSONArray h = response.getJSONArray("CommentList");
                    ArrayList<CommentModel> history = new ArrayList<>();
                    for (int i = 0; i < h.length(); i++) {
                        CommentModel m = new CommentModel();
                        // A space is appended to each name before it is stored.
                        m.setmName(h.getJSONObject(i).getString("Name") + " ");
                        m.setmDate(h.getJSONObject(i).getString("Date"));
                        m.setmComment(h.getJSONObject(i).getString("Comment"));
                        m.setmFlag(h.getJSONObject(i).getString("Flag"));
                        history.add(m);
                    }
                    lvHistory.setAdapter(new AdapterComplaintHistory(getActivity(), R.layout.row_comment_complaint, history, getResources()));
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "There seems to be a network issue.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    public void onClick() {
        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image path and a "DETAIL" source flag are handed over through LocalDataBase
                // before the screen changes.
                LocalDataBase.Flag_Come_From = "DETAIL";
                LocalDataBase.Image_URL = ImagePath;
                ((WorkActivity) getActivity()).changefragment(new ShowAllImage(), LocalDataBase.Tag_CompleteImage);
            }
        });
        btnAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set to "Assign" only for PFA and to empty otherwise, before AssignAndSendBack
                // opens.
                LocalDataBase.FlagDetailAssign = Flag.equals("PFA") ? "Assign" : "";
                ((WorkActivity) getActivity()).changefragment(new AssignAndSendBack(), LocalDataBase.Tag_AssignSendBack);
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is matched in onActivityResult. Because no output file is given,
                // the camera returns only a small bitmap in the result extras.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplayCommentOf1 = etReply.getText().toString().trim();
                // An empty reply or remark is refused with a message naming which of the two is
                // needed.
                if (ReplayCommentOf1.equals("")) {
                    Toast.makeText(getActivity(), Flag.equals("RC") ? "Please enter remarks" : "Please enter reply", Toast.LENGTH_SHORT).show();
                    return;
                }
                // RC posts a re-open and every other flag posts a reply. The text is Uri-encoded,
                // and the URL ends with & so get can append its credentials.
                String url = getString(R.string.url1) + (Flag.equals("RC") ? "UpdateReOpenComplaintJSON?" : "UpdateReplyJSON?")
                        + "ID=" + CompIdAtValuePage + "&Reply=" + Uri.encode(ReplayCommentOf1) + "&ReplyBy=" + LocalDataBase.UserId
                        + "&OfficeId=" + LocalDataBase.OfficeId + "&";
                get(DetailAssignReply.this, url, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Toast.makeText(getActivity(), response.optString("Message"), Toast.LENGTH_SHORT).show();
                        // The image service starts only after the server has accepted the reply,
                        // and only when a photo was taken.
                        if (!imgString1.equals("")) {
                            getActivity().startService(new Intent(getActivity(), ImageLoadService.class));
                        }
                        doBack();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1 that carries extras is used. A cancelled
        // capture leaves any earlier photo in place.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The photo is compressed as JPEG at quality 85, then Base64-encoded with NO_WRAP so
            // the string contains no line breaks.
            photo.compress(Bitmap.CompressFormat.JPEG, 85, out);
            imgString1 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            ivPhoto.setImageBitmap(photo);
        }
    }

    /** GET by Volley with the module's credentials; ok gets a "true" reply, any other reply or failure toasts. */
    public static void get(final Fragment f, String url, final Response.Listener<JSONObject> ok) {
        // The given url must already end with ? or &, because the parameters are appended without
        // a separator.
        url += "AppLoginId=YOUR_APP_LOGIN_ID&AppPassword=YOUR_APP_PASSWORD&WSName=User_Login";
        // The dialog cannot be cancelled. It is dismissed first on both success and error, before
        // anything else runs.
        final ProgressDialog progressDialog = ProgressDialog.show(f.getActivity(), "Please wait", "Processing...", false, false);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                // If the fragment has left its activity in the meantime, the reply is dropped
                // instead of being shown or passed on.
                if (f.getActivity() == null) return;
                if (response.optString("Result").equals("true")) {
                    ok.onResponse(response);
                } else {
                    // A reply whose Result is not "true" shows the server's Message, or the
                    // general internet message when there is none.
                    Toast.makeText(f.getActivity(), response.optString("Message", Message.Internet_Message), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (f.getActivity() != null) Toast.makeText(f.getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
            }
        });
        // Timeout of 90000 ms with one retry. The multiplier 1.0 doubles the timeout to 180000 ms
        // for the retry, so a server that never answers can keep the dialog up for about 270
        // seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        // The first call must come from an attached fragment, because getActivity is used to reach
        // the application context.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(f.getActivity().getApplicationContext());
        requestQueue.add(request);
    }

    @Override
    public void doBack() {
        WorkActivity wk = (WorkActivity) getActivity();
        // Checked in this order: OTOWN and RC return to their own screens. Other flags follow
        // ReplyFlag: "PendingComList" leads to the scanner's pending list and anything else to
        // PendingCompLists.
        if (Flag.equals("OTOWN")) {
            wk.backFragment(new OtherUserPendingList(), LocalDataBase.Tag_Pending_Complaint_List);
        } else if (Flag.equals("RC")) {
            wk.backFragment(new ReopenSearch(), LocalDataBase.Tag_Reopen_Complaint);
        } else if (LocalDataBase.ReplyFlag.equals("PendingComList")) {
            wk.backFragment(new PendingComList(), LocalDataBase.Tag_Pending_Complaint_List);
        } else {
            wk.backFragment(new PendingCompLists(), LocalDataBase.Tag_Pending_Complaint_List);
        }
    }
}
