/*
 * Lets the user pick a view type and a work name, then fetches a photo list from a web service and
 * shows it in a grid with a full-size gallery popup. onCreateView loads the view types through
 * GetViewType, which fills the spinner and sets SendViewType. The work-name popup sets SendWorkID.
 * The search button runs GetAllImages only when LocalDataBase.InventoryType is not "0".
 * GetAllImages refills modelPhotoLists, which both the grid and the gallery strip display through
 * adapterPhotoList. Tapping a grid cell opens galleryView. Every failed or empty response goes to
 * networkAlert, whose retry rebuilds this fragment from scratch.
 */
package com.fennenor.BeforeLogin.common.PhotoGallery;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.Adapters.common.ItemAdapter;
import com.fennenor.AfterLogin.VerifyMB.others.AdapterPhotoList1;
import com.fennenor.AfterLogin.VerifyMB.others.ModelPhotoList;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.BeforeLogin.common.HomeBeforeLogin;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.ItemModel;
import com.fennenor.Models.complaintModels.SearchAdapter;
import com.fennenor.Models.complaintModels.SpinerOfficeGetSetpwdoffice;
import com.fennenor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with HomeActivity as its back-press listener, so doBack decides where the back key
 * leads from this screen.
 */
public class SearchPhotos extends Fragment implements HomeActivity.OnBackPressedListener {

    View rootView;
    TextView jtv_search_img;
    EditText  et_workName;
    Spinner jsp_viewType;
    ArrayList<ItemModel> viewModel;
    ItemAdapter viewAdapter;
    ArrayList<ModelPhotoList> modelPhotoLists;
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList;
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList2;
    SearchAdapter searchAdapter;
    GridView gridView;
    /**
     * Scratch values that are overwritten for each JSON item in GetAllImages and then copied into
     * a ModelPhotoList. Only the model keeps them.
     */
    String WebPhotoStatus, WebPhotoDateNew, WebPhotoRemarks, WebGalleryPhotopath, WebActualPhotopath, WebCompressPhotopath,WebUploadDate;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    AdapterPhotoList1 adapterPhotoList;
    String StPageName = "SearchPhotos";
    Dialog dialogue1;
    /**
     * WebResponse holds the Result string of the most recent response from either request, since
     * both requests write to it.
     */
    String WebResponse = "true", WebMessage;
    /**
     * Holds the ID of the item being parsed. An ID of 0 is stored as 1.
     */
    Integer WebConPhotoId = 0;
    /**
     * Sent as the WorkId parameter. It stays "0" until a row is picked in the work-name popup.
     */
    String SendWorkID = "0";
    String et_value = "";
    /**
     * Sent as the ViewType parameter. It stays empty until the spinner reports a selection.
     */
    String SendViewType = "";
    /**
     * Counts taps on the work-name field so that taps alternate between opening the popup and
     * doing nothing.
     */
    int toutchCount=0;
    /**
     * Length of the last JSON array parsed, shared by both response handlers.
     */
    int leng=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.search_photo, container, false);

        jtv_search_img = (TextView) rootView.findViewById(R.id.tv_search_img);
        et_workName = (EditText) rootView.findViewById(R.id.et_workName_photo);
        ((HomeActivity) getActivity()).setOnBackPressedListener(SearchPhotos.this);
        pageNameAppCrash();
        jsp_viewType = (Spinner) rootView.findViewById(R.id.sp_viewType);
        gridView = (GridView) rootView.findViewById(R.id.gridview_gallery);
        final Resources res = getResources();
        modelPhotoLists = new ArrayList<>();
        // modelPhotoLists is the list object that GetAllImages clears and refills in place. It is
        // never replaced, so this adapter and the gallery strip always see the current results.
        adapterPhotoList = new AdapterPhotoList1(getActivity(), R.layout.row_image_list, modelPhotoLists, res);
        viewModel = new ArrayList<>();
        viewAdapter = new ItemAdapter(getActivity(), R.layout.row_single_item, viewModel, res);
        // The view types are requested only when a network is available. Offline, the spinner
        // stays empty and SendViewType stays empty.
        if(!LocalDataBase.isNetwork(getActivity())){
            Toast.makeText(getActivity(),"Please connect to internet",Toast.LENGTH_SHORT).show();
        }else{
            GetViewType();
        }
        // Resets the shared inventory type to "0", the value the search button treats as "nothing
        // selected". It must be set to something else before a search can run.
        LocalDataBase.InventoryType = "0";
        dataList = new ArrayList<>();
        dataList2 = new ArrayList<>();
        searchAdapter = new SearchAdapter(getActivity(), dataList);

         // Not focusable, so a tap fires the click listener below instead of opening the keyboard.
         et_workName.setFocusable(false);
        // The grid stays hidden until GetAllImages gets a non-empty list.
        gridView.setVisibility(View.GONE);

        et_workName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh adapter is built on every tap, but dialogeSearchWrokName builds its own
                // again before binding one to the list.
                searchAdapter = new SearchAdapter(getActivity(), dataList);
                searchAdapter.notifyDataSetChanged();
                // With this counter, the first tap gives 1 and opens the popup. The second tap
                // resets it to 0 without opening anything. The third tap gives 1 again and opens
                // the popup.
                toutchCount++;
                if (toutchCount==1) {
                    searchAdapter.notifyDataSetChanged();
                    dialogeSearchWrokName();
                }
                else {
                    toutchCount=0;
                }
            }
        });

        jtv_search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                }else{
                // "0" is the value set in onCreateView, so a search is refused until the inventory
                // type has been changed.
                if(LocalDataBase.InventoryType.equals("0")){
                        Toast.makeText(getActivity(), "Please select inventory type", Toast.LENGTH_SHORT).show();
                    }else{
                        GetAllImages();
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Stores this page's name under LocalDataBase.PageName in the "Crash_Details" preferences. It
     * also opens the "userDetail" preferences for later use.
     */
    public void pageNameAppCrash(){
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        // commit writes synchronously, so the page name is stored before the rest of onCreateView
        // runs.
        editor.commit();
    }

    /**
     * Builds a GET URL from string resources and the current SendWorkID, InventoryType and
     * SendViewType, and sends it through a new Volley queue. A non-cancelable progress dialog
     * stays up until a response or an error arrives.
     */
    private void GetAllImages() {
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getString(R.string.GaleryPhoto_URL) + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
        url += "AppPassword=" + getString(R.string.AppPassword) + "&";
        url += "WSName=" + getString(R.string.WSName) + "&";
        url += "WorkId=" + SendWorkID + "&";
        url += "PhotoType=" + LocalDataBase.InventoryType + "&";
        // With no work picked and no view type reported, the URL ends in
        // "WorkId=0&PhotoType=<type>&ViewType=".
        url += "ViewType=" + SendViewType;
        // The request goes to whatever Url.GetUrl returns for the assembled string.
        final String GetUrl = Url.GetUrl(url);
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        // Not cancelable, so the user cannot dismiss it while the request is pending. Every branch
        // below dismisses it.
        progressDialog.setCancelable(false);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GetUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            WebResponse = response.getString("Result");
                            if (WebResponse.equals("true")) {
                                // The old results are cleared only when Result is "true". Any
                                // other Result leaves the previous photos in the list, although
                                // the alert is still shown.
                                modelPhotoLists.clear();
                                JSONArray jsonArray = response.getJSONArray("GetPhotoList");
                                leng = jsonArray.length();
                                if(leng!=0){
                                    for (int i = 0; i < leng; i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        WebConPhotoId = jsonObject1.getInt("ID");
                                        // An item whose ID is 0 gets ID 1, so no model ever has 0
                                        // as its photo ID.
                                        if(WebConPhotoId==0){
                                            WebConPhotoId=1;
                                        }
                                        // The JSON field "Description" is stored as the upload
                                        // date, and "BriefDescription" becomes the remarks.
                                        WebUploadDate = jsonObject1.getString("Description");
                                        WebActualPhotopath = jsonObject1.getString("ActualPhotoPath");
                                        WebGalleryPhotopath = jsonObject1.getString("GalleryPhotopath");
                                        WebCompressPhotopath = jsonObject1.getString("CompressPhotopath");
                                        WebPhotoRemarks = jsonObject1.getString("BriefDescription");
                                        WebPhotoDateNew = jsonObject1.getString("AsOnDateNew");

                                        ModelPhotoList model = new ModelPhotoList();
                                        model.setActualImg(WebActualPhotopath);
                                        model.setCompressImg(WebCompressPhotopath);
                                        model.setDate(WebPhotoDateNew);
                                        model.setGalleryImg(WebGalleryPhotopath);
                                        model.setPhotoID1(WebConPhotoId);
                                        model.setRemarks(WebPhotoRemarks);
                                        model.setUploadDate(WebUploadDate);
                                        modelPhotoLists.add(model);
                                    }
                                }
                            }
                            progressDialog.dismiss();
                            // A successful response with an empty GetPhotoList also reaches the
                            // else branch and shows the network message.
                            if (WebResponse != null && WebResponse.equals("true") && modelPhotoLists.size() != 0) {
                                gridView.setAdapter(adapterPhotoList);
                                gridView.setVisibility(View.VISIBLE);
                                // The tap listener is attached only after the adapter holds data,
                                // so taps always index into a filled modelPhotoLists.
                                onItemclicking();
                            }
                            else {
                                networkAlert("There seems to be a network issue.");
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            networkAlert("There seems to be a network issue.");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                networkAlert("There seems to be a network issue.");
                Log.i(VolleyLog.TAG, "Error :" + error.toString());
            }
        });
        // Each attempt waits up to 90 seconds. Volley's default retry count and backoff multiplier
        // apply on top of that.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    /**
     * Fetches the list of view types with the same credential parameters plus ZeroId=0. On success
     * it fills the spinner and starts tracking the selection in SendViewType.
     */
    private void GetViewType() {
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getString(R.string.Url_For_ViewType) + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
        url += "AppPassword=" + getString(R.string.AppPassword) + "&";
        url += "WSName=" + getString(R.string.WSName) + "&";
        url += "ZeroId=0";
        final String GetUrl = Url.GetUrl(url);
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GetUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            WebResponse = response.getString("Result");
                            // "Message" is required. A response that has "Result" but lacks
                            // "Message" throws and is treated as a failure.
                            WebMessage = response.getString("Message");

                            if (WebResponse.equals("true")) {
                                viewModel.clear();
                                JSONArray jsonArray = response.getJSONArray("ViewTypeList");
                                leng = jsonArray.length();
                                if(leng!=0){
                                    for (int i = 0; i < leng; i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        String objectId = jsonObject1.getString("Id");
                                        String objectName = jsonObject1.getString("Name");
                                        ItemModel model = new ItemModel();
                                        model.setItemID(objectId);
                                        model.setItemName(objectName);
                                        // Entries with Id "0" are skipped. The spinner positions
                                        // therefore match viewModel indices exactly, as
                                        // onItemSelected relies on.
                                        if(!objectId.equals("0")){
                                            viewModel.add(model);
                                        }
                                    }
                                }
                            }
                            progressDialog.dismiss();
                            if (WebResponse != null && WebResponse.equals("true") && viewModel.size() != 0) {
                                jsp_viewType.setAdapter(viewAdapter);
                                // Spinner reports its initial selection once the adapter is set.
                                // SendViewType therefore normally becomes the first entry's Id
                                // without any user action.
                                jsp_viewType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        SendViewType = viewModel.get(position).getItemID();
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                            else {
                                networkAlert("There seems to be a network issue.");
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            networkAlert("There seems to be a network issue.");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                networkAlert("There seems to be a network issue.");
                Log.i(VolleyLog.TAG, "Error :" + error.toString());
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    /**
     * Shows a non-cancelable yes/no dialog with the given text. "Try again" swaps in a brand-new
     * SearchPhotos through changefragment. The new instance runs onCreateView again, so the view
     * types are refetched and SendWorkID and SendViewType return to their defaults.
     */
    public void networkAlert(String alertMsg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + alertMsg);

        TextView tv_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);

        TextView tv_header_1 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        ImageView iv_logo = (ImageView) dialog.findViewById(R.id.logo);
        iv_logo.setVisibility(View.GONE);
        tv_header.setText(alertMsg);
        tv_yes.setText("Try again");
        tv_no.setText("Cancel");
        ll_yes_no.setVisibility(View.VISIBLE);
        // The secondary header is hidden, so the text set on it next is never visible.
        tv_header_1.setVisibility(View.GONE);
        tv_header_1.setText("You want to discard the change?");
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchPhotos fragment = new SearchPhotos();
                ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_Gallery);
                dialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Back navigation replaces this screen with HomeBeforeLogin through the activity's
     * backFragment.
     */
    @Override
    public void doBack() {
        HomeBeforeLogin homeBeforeLogin = new HomeBeforeLogin();
        ((HomeActivity) getActivity()).backFragment(homeBeforeLogin, LocalDataBase.Tag_HomeBeforLogin);
    }

    /**
     * Attaches the grid's tap handler. Taps are ignored offline (a toast is shown) and for items
     * whose date is "NA". Any other tap opens galleryView with the tapped cell's current bitmap.
     */
    public void onItemclicking()
    {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {

                if(!LocalDataBase.isNetwork(getActivity())){
                    Toast.makeText(getActivity(),"Please check internet connection, try again.", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (!modelPhotoLists.get(position).getGalleryImg().equals("") || !modelPhotoLists.get(position).getGalleryImg().equals("null") || modelPhotoLists.get(position).getGalleryImg() != null) {
                        String compressImg = modelPhotoLists.get(position).getGalleryImg();
                        String date=modelPhotoLists.get(position).getDate();
                        ImageView icon = (ImageView) convertView.findViewById(R.id.img_photoList);
                        // Items dated "NA" do nothing when tapped.
                        if(!date.equals("NA")) {
                            // The tapped cell's ImageView drawable is cast to BitmapDrawable. Its
                            // bitmap becomes the placeholder shown in the gallery popup until the
                            // full image loads.
                            BitmapDrawable drawable = (BitmapDrawable) icon.getDrawable();
                            // The gallery path is also stored in the static
                            // LocalDataBase.Image_URL, where code outside this fragment can read
                            // it.
                            LocalDataBase.Image_URL = compressImg;
                            Bitmap imageCompressBmp = drawable.getBitmap();

                            if (drawable.getBitmap() == null) {
                                galleryView(compressImg, imageCompressBmp, position);
                            } else {
                                galleryView(compressImg, imageCompressBmp, position);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens a popup with a large image and a horizontal Gallery strip that reuses
     * adapterPhotoList. The strip is positioned at the tapped index. The passed bitmap is shown at
     * once, then Picasso replaces it with the item's gallery path. On success the loaded drawable
     * also becomes the background of ll_gallery.
     */
    public void galleryView(final String compressImg, Bitmap imageBmp, final int position) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gallery_view);
        // Back closes the popup, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        final ImageView selectedImage = (ImageView) dialog.findViewById(R.id.image1);
        final Gallery gallery = (Gallery) dialog.findViewById(R.id.gallery1);
        final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ll_gallery);
        gallery.setAdapter(adapterPhotoList);
        selectedImage.setImageBitmap(imageBmp);
        gallery.setSelection(position);
        gallery.setSpacing(1);

        // An empty path or the text "null" shows a toast, and the placeholder bitmap stays in
        // place.
        if (modelPhotoLists.get(position).getGalleryImg().equals("") || modelPhotoLists.get(position).getGalleryImg().equals("null") || modelPhotoLists.get(position).getGalleryImg() == null) {
            Toast.makeText(getActivity(), "Unable to get image. try again.", Toast.LENGTH_SHORT).show();
        } else {
            Picasso.with(getActivity()).load(modelPhotoLists.get(position).getGalleryImg()).into(selectedImage, new Callback() {
                @Override
                public void onSuccess() {
                    if (selectedImage.getDrawable() != null) {
                        BitmapDrawable drawable = (BitmapDrawable) selectedImage.getDrawable();
                        linearLayout.setBackground(drawable);
                    } else {
                        Toast.makeText(getActivity(), "Unable to load image", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError() {
                    Toast.makeText(getActivity(), "Error in load image", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // This position parameter shadows the outer one, so each tap on the strip reads the tapped
        // item, not the one that opened the popup.
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The strip is disabled until the Picasso callback runs. Every callback branch
               // below re-enables it, so a second tap cannot start an overlapping load.
               gallery.setEnabled(false);
                // The bitmap held by the model is shown first as a placeholder while the gallery
                // path loads.
                selectedImage.setImageBitmap(modelPhotoLists.get(position).getBitmap());
                // The placeholder drawable is captured here, so the failure branches can put it
                // back as the background.
                final BitmapDrawable drawable = (BitmapDrawable) selectedImage.getDrawable();
                linearLayout.setBackground(drawable);
                String compressImg = modelPhotoLists.get(position).getGalleryImg();
                Picasso.with(getActivity()).load(compressImg).into(selectedImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (selectedImage.getDrawable()!= null) {
                            BitmapDrawable drawable = (BitmapDrawable) selectedImage.getDrawable();
                            linearLayout.setBackground(drawable);
                            gallery.setEnabled(true);
                        } else {
                            Toast.makeText(getActivity(), "Unable to load image", Toast.LENGTH_SHORT).show();
                            // On an empty result the background falls back to the placeholder
                            // captured before the load.
                            linearLayout.setBackground(drawable);
                            gallery.setEnabled(true);
                        }
                    }
                    @Override
                    public void onError() {
                        Toast.makeText(getActivity(), "Error in load image", Toast.LENGTH_SHORT).show();
                        linearLayout.setBackground(drawable);
                        gallery.setEnabled(true);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Shows a searchable list of dataList in a popup and moves the field's current text into the
     * search box. There are three exits. Picking a row sets both the field and SendWorkID. The
     * arrow copies the typed text into the field only. The hide button just closes. Each exit
     * refills dataList from dataList2 before dismissing.
     */
    protected void dialogeSearchWrokName() {
    et_value=et_workName.getText().toString();
    // The field is emptied while the popup is open. If the popup is closed with the back key, the
    // field stays empty and dataList is not refilled.
    et_workName.setText("");
    dialogue1 = new Dialog(getActivity());
    dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialogue1.setContentView(R.layout.popup_show_list);
    dialogue1.setCancelable(true);
    // The back key can cancel the popup, but a touch outside it cannot.
    dialogue1.setCanceledOnTouchOutside(false);
    final ListView listViewPWD = (ListView) dialogue1.findViewById(R.id.listViewPWD);
    final AutoCompleteTextView editText = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
    TextView textView = (TextView) dialogue1.findViewById(R.id.tvpwd);
    TextView iv_goarrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
    LinearLayout ll_calender = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
    final TextView ciw_clear_text_tv = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
    final TextView ciw_hide_popup_tv = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);
    ciw_clear_text_tv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editText.setText("");
        }
    });
    ciw_hide_popup_tv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dataList.clear();
            dataList.addAll(dataList2);
            dialogue1.dismiss();
        }
    });
    ll_calender.setVisibility(View.VISIBLE);
    textView.setVisibility(View.GONE);
    editText.setHint("Enter Location");
    editText.setText(et_value);

    // Bound to dataList, the same list that the row click below indexes by position.
    searchAdapter = new SearchAdapter(getActivity(), dataList);
    listViewPWD.setAdapter(searchAdapter);
        listViewPWD.setVisibility(View.VISIBLE);
    editText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
        }
        @Override
        public void onTextChanged(CharSequence arg0, int arg1,
                                  int arg2, int arg3) {
            // The query is lowercased with the default locale before SearchAdapter.filter receives
            // it.
            String text = editText.getText().toString().toLowerCase(Locale.getDefault());
            searchAdapter.filter(text);
            searchAdapter.notifyDataSetChanged();
            listViewPWD.setVisibility(View.VISIBLE);
        }
        @Override
        public void afterTextChanged(Editable arg0) {
        }
    });
    listViewPWD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
            et_workName.setText("");
                // The chosen row's designation is shown as the work name, and its user ID becomes
                // SendWorkID. GetAllImages sends that ID as WorkId.
                String pwdName = dataList.get(pos).getDesignation().toString();
                String UserId = dataList.get(pos).getUserID().toString();
                et_workName.setText(pwdName);
                SendWorkID=UserId;
            listViewPWD.setVisibility(View.GONE);
            dataList.clear();
            dataList.addAll(dataList2);
            dialogue1.dismiss();
        }
    });
    iv_goarrow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the typed text is copied into the field. SendWorkID keeps whatever value it had
            // before.
            String pwdtxt = editText.getText().toString();
            et_workName.setText(pwdtxt);
            dataList.clear();
            dataList.addAll(dataList2);
            dialogue1.dismiss();
        }
    });
    dialogue1.show();
}

}
