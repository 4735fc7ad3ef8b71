/*
 * Lets the user attach one photo, a date and a remark to an inventory item and post them to a
 * server. onCreateView binds the views and click handlers, GetUrl picks the upload address from
 * LocalDataBase state, and the date label is filled either from the server by GetSystemDate or
 * from the device clock. Tapping the image runs a chain of camera, location and storage permission
 * checks that ends in imageselect. The camera or gallery result reaches onActivityResult, which
 * fills an 80x80 preview and a full-size copy for upload. The update button validates the input
 * and runs UploadPhotoForRoad, and after a success NextPhoto offers another photo or a return
 * through doBack.
 */
package com.fennenor.AfterLogin.Inventory.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.scanner.pages.ListUsingQr;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WorkActivity.OnBackPressedListener through doBack and registers itself with the
 * activity in onCreateView.
 */
public class PhotoUploadInvent extends Fragment implements WorkActivity.OnBackPressedListener
{
    AppClass appClass;
    TextView jtv_update, jtv_cancel, jtv_date, jtv_rotate, jtv_dont_upd;
    EditText jet_des;
    ImageView iv_upload;
    private LinearLayout mainView;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;

    /**
     * Request codes for startActivityForResult; onActivityResult tells a camera result from a
     * gallery result by them. They are separate from the permission request codes 1 to 3, even
     * though CAMERA also equals 1.
     */
    private static final int GALLERY = 2;
    private static final int CAMERA = 1;
    /**
     * Holds the last camera capture; onActivityResult also writes it to a JPEG file.
     */
    Bitmap bitmap;

    /**
     * Scratch objects for rotation; every rotation path makes a new Matrix and overwrites
     * bMapRotate, so nothing carries over between taps.
     */
    Matrix mat;
    ExifInterface exif;
    Bitmap bMapRotate;

    /**
     * userimagebmp is the small preview shown in iv_upload, and userimagebmpfinal is the full-size
     * copy that the update button encodes and uploads. The cancel button clears both, and a null
     * userimagebmpfinal blocks the upload.
     */
    Bitmap userimagebmp = null;
    Bitmap userimagebmpfinal = null;
    /**
     * Preview size in pixels. Every preview is scaled to exactly 80x80, so a non-square photo is
     * stretched in the preview but not in the upload copy.
     */
    int width = 80;
    int height = 80;

    int pos = 0;
    int pos1 = 0;

    /**
     * StDate and StDescription are read when the update button is tapped, StImageString holds the
     * Base64 JPEG, and StImeI holds the ANDROID_ID that is sent under the IMEI key. WebDate holds
     * the server date, or is empty when it could not be read; formattedDate is the device date
     * used as the fallback.
     */
    String WebDate = "", formattedDate = "", StImeI = "", StDate = "", StDescription = "", StImageString = "";
    /**
     * URL is set by GetUrl and copied by UploadPhotoForRoad. It stays empty when no branch in
     * GetUrl matches.
     */
    String IDParameters,StepParameter,URL="";

    View rootView;

    /**
     * Name that pageNameAppCrash stores in the Crash_Details preferences.
     */
    String StPageName="PhotoUploadInvent";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The order matters here. The views must be bound before Onclick attaches listeners to
        // them, and GetUrl must run before any upload reads URL.
        rootView = inflater.inflate(R.layout.layout_acase_info5, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(PhotoUploadInvent.this);
        appClass = (AppClass) getActivity().getApplication();

        mainView = (LinearLayout) rootView.findViewById(R.id.mainViewPU);
        jtv_date = (TextView) rootView.findViewById(R.id.tv_date_acase_ason);
        jtv_rotate = (TextView) rootView.findViewById(R.id.tv_rotate_acase);
        jtv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel_acase);
        jtv_update = (TextView) rootView.findViewById(R.id.tv_upd_close_case);
        jtv_dont_upd = (TextView) rootView.findViewById(R.id.tv_dont_upd_close);
        jet_des = (EditText) rootView.findViewById(R.id.ed_desc_info5);
        iv_upload = (ImageView) rootView.findViewById(R.id.iv_upload_acase);


        // Device date in dd/MM/yyyy. It is shown when there is no network or the server date
        // cannot be read.
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = df.format(c.getTime());

        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);

        // ANDROID_ID is read from Settings.Secure, which needs no runtime permission. It is later
        // sent as the IMEI field.
        StImeI = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        jet_des.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Text that is exactly one space is cleared, so a space typed into an empty field
                // cannot start the description. Longer text with leading spaces is kept, and the
                // trim at upload time removes those spaces.
                if (jet_des.getText().toString().equals(" "))
                {
                    jet_des.setText("");
                }
            }
        });

        Onclick();
        GetUrl();

        // With no network, the server request is skipped and the device date is shown at once.
        // Otherwise GetSystemDate fills the label when its request finishes.
        if (!appClass.isNetworkAvailable())
        {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
            jtv_date.setText(formattedDate);
        } else
        {
            new GetSystemDate().execute();
        }

        pageNameAppCrash();

        return rootView;
    }


    /**
     * Stores this page name under LocalDataBase.PageName in the Crash_Details preferences; commit
     * writes the change synchronously before returning.
     */
    public void pageNameAppCrash()
    {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName).commit();

    }


    /**
     * When ComeFrom is "25", the choice depends on UsedTypeQr and also sets ParameterStep and
     * ParameterID. UploadPhotoForRoad sends these as UpdateStep and as the key for the item id.
     * For example, "Building" gives step "3", key "BuildingId" and the Build URL, and only Road
     * uses step "4". In the other branch the choice depends on the InventType codes, and both
     * parameters keep whatever LocalDataBase already holds. A value that matches no branch leaves
     * URL unchanged.
     */
    public void GetUrl()
    {
        if (LocalDataBase.ComeFrom.equals("25"))
        {
            if (LocalDataBase.UsedTypeQr.equals("Road"))
            {
                LocalDataBase.ParameterStep = "4";
                LocalDataBase.ParameterID="RoadId";
                URL = getString(R.string.Url_PostPhoto_Invent_Road);
            }else if (LocalDataBase.UsedTypeQr.equals("Building"))
            {
                LocalDataBase.ParameterStep = "3";
                LocalDataBase.ParameterID="BuildingId";
                URL = getString(R.string.Url_PostPhoto_Invent_Build);
            }else if (LocalDataBase.UsedTypeQr.equals("Flyover"))
            {
                LocalDataBase.ParameterStep = "3";
                LocalDataBase.ParameterID="FlyoverId";
                URL = getString(R.string.Url_PostPhoto_Invent_FlyOver);
            }else if (LocalDataBase.UsedTypeQr.equals("FOB"))
            {
                LocalDataBase.ParameterStep = "3";
                LocalDataBase.ParameterID="FobId";
                URL = getString(R.string.Url_PostPhoto_Invent_FOB);
            }else if (LocalDataBase.UsedTypeQr.equals("Subway"))
            {
                LocalDataBase.ParameterStep = "3";
                LocalDataBase.ParameterID="SubwayId";
                URL = getString(R.string.Url_PostPhoto_Invent_SubWay);
            }
        }else
        {
            if (LocalDataBase.InventType.equals("R"))
            {
                URL = getString(R.string.Url_PostPhoto_Invent_Road);
            }else if (LocalDataBase.InventType.equals("B"))
            {
                URL = getString(R.string.Url_PostPhoto_Invent_Build);
            }else if (LocalDataBase.InventType.equals("F"))
            {
                URL = getString(R.string.Url_PostPhoto_Invent_FlyOver);
            }else if (LocalDataBase.InventType.equals("FOB"))
            {
                URL = getString(R.string.Url_PostPhoto_Invent_FOB);
            }else if (LocalDataBase.InventType.equals("S"))
            {
                URL = getString(R.string.Url_PostPhoto_Invent_SubWay);
            }
        }

    }


    public void Onclick()
    {
        //INPUT MANAGER
        mainView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the background hides the soft keyboard that the description field may
                // have opened.
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        //UPLOAD PHOTO
        jtv_update.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (userimagebmpfinal != null)
                {
                    // The Base64 text is rebuilt on every tap from the current full-size bitmap,
                    // so a rotation made since the last tap is included.
                    StImageString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
                }

                StDate = jtv_date.getText().toString().trim();
                StDescription = jet_des.getText().toString().trim();

                // The checks run in this order and stop at the first failure: image, network,
                // date, description. onCreateView normally fills the date label, so the date check
                // fails only when that label is blank.
                if (userimagebmpfinal == null)
                {
                    Toast.makeText(getActivity(), Message.PleaseSelectImage, Toast.LENGTH_SHORT).show();
                } else if (!appClass.isNetworkAvailable())
                {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else if (StDate.equals(""))
                {
                    Toast.makeText(getActivity(), Message.Select_Date, Toast.LENGTH_SHORT).show();
                } else if (StDescription.equals(""))
                {
                    Toast.makeText(getActivity(), Message.EnterDes, Toast.LENGTH_SHORT).show();
                } else
                {
                    new UploadPhotoForRoad().execute();
                }
            }
        });

        jtv_dont_upd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                doBack();
            }
        });

        iv_upload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the image starts the chain camera, then location, then storage, then
                // imageselect. At each step a missing permission is either requested with request
                // code 1, 2 or 3, or, when a rationale should be shown, the app's system settings
                // page opens with a toast and the chain stops there.
                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED)
                {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA))
                    {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                        intent.setData(uri);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                    } else
                    {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                    }
                } else
                {
                    locationpermission();
                }
            }
        });

        jtv_rotate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // userimagebmp is set only by a successful camera or gallery result, so this check
                // also means "nothing picked yet".
                if (userimagebmp == null)
                {
                    Toast.makeText(getActivity(), Message.Please_Select_Image_First, Toast.LENGTH_SHORT).show();
                } else
                {
                    // Turns the preview 90 degrees and rescales it to 80x80. userimagebmpfinal,
                    // which is what gets uploaded, is turned as well.
                    bMapRotate = null;
                    mat = new Matrix();
                    mat.postRotate(90);
                    bMapRotate = Bitmap.createBitmap(userimagebmp, 0, 0, userimagebmp.getWidth(), userimagebmp.getHeight(), mat, true);
                    if(userimagebmpfinal!=null) {
                        // The full-size copy changes shape. For example, 480x640 becomes 640x480,
                        // and a second tap brings it back to 480x640.
                        userimagebmpfinal = Bitmap.createBitmap(userimagebmpfinal, 0, 0, userimagebmpfinal.getWidth(), userimagebmpfinal.getHeight(), mat, true);
                    }
                    // The old preview is recycled only after bMapRotate has been built from it.
                    // createBitmap cannot read a recycled bitmap, so recycling earlier would break
                    // the rotation.
                    userimagebmp.recycle();
                    userimagebmp = null;
                    userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                    iv_upload.setImageBitmap(userimagebmp);
                }
            }
        });

        jtv_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing both bitmaps makes the update button refuse to upload and the rotate
                // button ask for an image again.
                userimagebmp = null;
                userimagebmpfinal = null;

                Bitmap icon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.uploag_icon);
                iv_upload.setImageBitmap(icon);
                iv_upload.setImageResource(R.drawable.uploag_icon);
            }
        });

    }


    public void locationpermission()
    {
        // Second link of the chain, reached only once camera permission is granted. It checks fine
        // location and moves on to storagePermission when that is also granted.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION))
            {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                intent.setData(uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
            } else
            {
                // Request code 2 matches case 2 in onRequestPermissionsResult, which moves on to
                // storagePermission when access is granted.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            }
        } else
        {
            storagePermission();
        }
    }

    public void storagePermission()
    {
        // Last link of the chain. Request code 3 asks for both write and read storage, but case 3
        // below looks only at the first result, the write permission.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                intent.setData(uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
            } else
            {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            }
        } else
        {
            imageselect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Continues the permission chain after a system prompt. Each granted code moves on to the
        // next check, code 3 opens the image chooser, and a denial stops the chain with a toast.
        // Only grantResults[0] is checked, and an empty array counts as a denial.
        switch (requestCode)
        {
            case 1: //Camera
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(getActivity(), Message.Grant_Camera, Toast.LENGTH_SHORT).show();
                    locationpermission();
                } else
                {
                    Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                }
                break;
            case 2: //Location
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(getActivity(), Message.Grant_Location, Toast.LENGTH_SHORT).show();
                    storagePermission();
                } else
                {
                    Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
                }
                break;
            case 3: //Storage
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(getActivity(), Message.Grant_Storage, Toast.LENGTH_SHORT).show();
                    imageselect();
                } else
                {
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void doBack()
    {
        // When ComeFrom is "25", returns to ListUsingQr under the "Links" tag. Otherwise both
        // user-type branches return to WorkListInventory under the inventory-list tag.
        if (LocalDataBase.ComeFrom.equals("25"))
        {
            ListUsingQr nextFrag = new ListUsingQr();
            ((WorkActivity) getActivity()).backFragment(nextFrag, "Links");
        } else
        {
            if (LocalDataBase.UserType.equals("D")||LocalDataBase.UserType.equals("SD"))
            {
                WorkListInventory nextFrag = new WorkListInventory();
                ((WorkActivity) getActivity()).backFragment(nextFrag, LocalDataBase.Tag_Inventory_List);
            }else
            {
                WorkListInventory nextFrag = new WorkListInventory();
                ((WorkActivity) getActivity()).backFragment(nextFrag, LocalDataBase.Tag_Inventory_List);
            }

        }
    }

    public void goForward()
    {
        // Replaces this page with InventoryCount under Tag_Inventory, using the same backFragment
        // call that doBack uses.
        InventoryCount nextFrag = new InventoryCount();
        ((WorkActivity) getActivity()).backFragment(nextFrag, LocalDataBase.Tag_Inventory);
    }


    public void imageselect()
    {
        // Builds a three-button dialog. Positive starts the camera, but only when some app can
        // handle ACTION_IMAGE_CAPTURE. Negative opens the gallery picker. Neutral dismisses the
        // dialog and restores the placeholder icon. Both pickers return their result to
        // onActivityResult with CAMERA or GALLERY.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Select Image");

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Camera", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null)
                {
                    startActivityForResult(cameraIntent, CAMERA);
                }
                dialog.dismiss();
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                iv_upload.setImageResource(R.drawable.uploag_icon);
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Gallery", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, GALLERY);
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    //handles the image taken by the camera or picked from the gallery
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as the user backing out of the camera, leaves both
        // bitmaps as they were.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == CAMERA)
            {
                File direct = new File(Environment.getExternalStorageDirectory().toString());

                try
                {
                    // The capture intent sets no output location, so the camera app returns a
                    // small bitmap in the "data" extra rather than writing a file.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    int iii = bitmap.getWidth();
                    int jjj = bitmap.getHeight();

                    // Landscape captures are turned 270 degrees into portrait. For example,
                    // 640x480 gives iii=640 and jjj=480. After rotation bMapRotate is 480x640, and
                    // scaling it to jjj by iii keeps the upload copy at 480x640, while the preview
                    // becomes 80x80.
                    if (iii > jjj)
                    {
                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270);
                        bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);

                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, jjj, iii, true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);

                        //Now Put Selected and Rotated Image to Image View.
                        iv_upload.setImageBitmap(userimagebmp);

                    } else
                    {
                        // Portrait or square captures keep their size for upload. Scaling to the
                        // same iii by jjj gives a bitmap separate from the capture.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, iii, jjj, true);
                        userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);

                        //Now Put Selected Image to Image View.
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }

                    // The file is named after the current time in milliseconds and placed in a
                    // fixed folder in external storage. An IOException, for example when that
                    // folder does not exist, is caught and leaves the selected bitmaps untouched.
                    String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";
                    direct.delete();
                    File f = new File(path, System.currentTimeMillis() + ".jpg");
                    try
                    {
                        OutputStream fo = new FileOutputStream(f);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                        fo.flush();
                        fo.close();
                    } catch (IOException e)
                    {
                        // saving a local copy is optional
                    }
                } catch (Exception e)
                {
                    // ignored, the image view keeps its previous state
                }
            } else if (requestCode == GALLERY)
            {
                // Reads the picked content URI through the content resolver and decodes it.
                // Decoding gives null when it cannot be read, which leads to the phone-memory
                // message below.
                Uri uri = data.getData();
                Bitmap thumbnail = null;
                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(uri);
                    thumbnail = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // userimagebmpfinal doubles as the check that decoding worked. It is then replaced
                // by a same-size copy.
                userimagebmpfinal = thumbnail;
                if (userimagebmpfinal != null)
                {
                    int iii = thumbnail.getWidth();
                    int jjj = thumbnail.getHeight();
                    userimagebmpfinal = Bitmap.createScaledBitmap(thumbnail, iii, jjj, true);
                    // Same landscape rule as the camera path. For example, a 1200x800 picture
                    // gives bMapRotate at 800x1200 and an upload copy scaled to jjj by iii, also
                    // 800x1200. thumbnail is recycled only after bMapRotate has been made from it.
                    if (iii > jjj)
                    {
                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270);
                        userimagebmpfinal = Bitmap.createScaledBitmap(thumbnail, iii, jjj, true);
                        bMapRotate = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), mat, true);
                        thumbnail.recycle();
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, jjj, iii, true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    } else
                    {
                        userimagebmpfinal = Bitmap.createScaledBitmap(thumbnail, iii, jjj, true);
                        userimagebmp = Bitmap.createScaledBitmap(thumbnail, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }
                } else
                {
                    Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public byte[] getBytesFromBitmap(Bitmap bitmap)
    {
        // Compresses to JPEG at quality 85 into memory. The bytes are only used for Base64
        // encoding at upload, and the bitmap itself is not changed.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }

    public void NextPhoto(String Message) {

        // Shown after a successful upload. Inside this method the parameter named Message hides
        // the Message class, so Message is the text passed in. Back presses and taps outside do
        // not close the dialog, so the user must pick one of the two buttons.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message"+Message);

        TextView tvYes,tvNo,Header1,Header2;
        LinearLayout llYesNoHeader,llHeaderYesNo;

        Header1 = (TextView) dialog.findViewById(R.id.dialog_header);
        Header2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        tvYes = (TextView) dialog.findViewById(R.id.tv_yes);
        tvNo = (TextView) dialog.findViewById(R.id.tv_no);

        llYesNoHeader = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        llHeaderYesNo = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        // The dialog layout has two header arrangements; this shows the second one and puts the
        // text into its header.
        llYesNoHeader.setVisibility(View.GONE);
        llHeaderYesNo.setVisibility(View.VISIBLE);

        Header2.setText(Message);

        tvNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // No leaves the page the same way the back handler does.
                doBack();
                dialog.dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Yes swaps in a fresh PhotoUploadInvent, so the bitmaps, description and date all
                // start over for the next photo.
                PhotoUploadInvent nextFrag = new PhotoUploadInvent();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(nextFrag, LocalDataBase.Tag_Invent_Photo);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Fetches the server date while a modal progress dialog is shown. A thrown call, a null
     * response or a missing Todaydate key all leave WebDate empty, and onPostExecute then falls
     * back to the device date.
     */
    private class GetSystemDate extends AsyncTask<String, String, String>
    {
        JSONParser JPRS;
        String Result = null, jsonStr,url;

        JSONObject emp;

        JSONArray ArrayWorkList, ArrayProgress, ArraySanction;

        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // Created in onPreExecute, which runs on the UI thread, and dismissed in
            // onPostExecute; cancel is disabled, so it stays until the request ends.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            url=getString(R.string.Url_GetSystemDate);
            // The address from resources is passed through Url.GetUrl before use.
            url= Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... args)
        {
            try
            {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url,1);
            } catch (NullPointerException ex)
            {
                ex.getStackTrace()[0].getLineNumber();
                Toast.makeText(getActivity().getApplicationContext(),
                        Message.App_Crash_Message, Toast.LENGTH_SHORT)
                        .show();
            } catch (IllegalStateException ex)
            {
                ex.getStackTrace()[0].getLineNumber();
                Toast.makeText(getActivity().getApplicationContext(),
                        Message.App_Crash_Message, Toast.LENGTH_SHORT)
                        .show();

            } catch (RuntimeException ex)
            {
                ex.getStackTrace()[0].getLineNumber();
                Toast.makeText(getActivity().getApplicationContext(),
                        Message.App_Crash_Message, Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception ex)
            {
                ex.getStackTrace()[0].getLineNumber();
                Toast.makeText(getActivity().getApplicationContext(),
                        Message.App_Crash_Message, Toast.LENGTH_SHORT)
                        .show();
            }
            // jsonStr stays null when the call threw, so each catch above leads here to an empty
            // WebDate.
            if (jsonStr != null)
            {
                try
                {
                    emp = new JSONObject(jsonStr);
                    WebDate = emp.getString("Todaydate");
                } catch (JSONException e)
                {
                    WebDate = "";
                }
            } else
            {
                WebDate = "";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            progressDialogqqqqq.dismiss();

            // An empty WebDate means the server value was not read, so the device date computed in
            // onCreateView is shown instead.
            if (!WebDate.equals(""))
            {
                jtv_date.setText(WebDate);
            } else
            {
                jtv_date.setText(formattedDate);
            }
        }

        @Override
        protected void onCancelled()
        {
        }
    }


    /**
     * Posts one JSON object, wrapped in a JSON array, to the URL chosen by GetUrl. The body is
     * built in onPreExecute on the UI thread, so it captures StDate, StDescription and
     * StImageString as they were when the update button passed validation.
     */
    private class UploadPhotoForRoad extends AsyncTask<String, String, String>
    {
        JSONParser JPRS;
        String Result = null, jsonStr,url;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt=null, intime_response="", intime_message="";

        ProgressDialog progressDialogqqqqq2;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url=URL;

            try
            {
                // Every "/" in the Base64 text is sent as "_", so "ab/c" becomes "ab_c". The field
                // is changed in place, but the update button re-encodes it before every execute.
                StImageString = StImageString.replace("/", "_");

                jsonObj.put("PhotoDate", StDate);
                jsonObj.put("PhotoRemarks", StDescription);
                jsonObj.put("Base64String", StImageString);
                // The item id is always read from LocalDataBase.RoadId and sent under the key held
                // in ParameterID, for example "BuildingId". If any parseInt throws, the exception
                // is caught below, and only the fields already put are sent.
                jsonObj.put(LocalDataBase.ParameterID, Integer.parseInt(LocalDataBase.RoadId));
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", StImeI);
                jsonObj.put("UpdateStep", LocalDataBase.ParameterStep);

            } catch (NullPointerException ex)
            {
                ex.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException ex)
            {
                ex.getStackTrace()[0].getLineNumber();
            } catch (JSONException ex)
            {
                ex.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException ex)
            {
                ex.getStackTrace()[0].getLineNumber();
            } catch (Exception ex)
            {
                ex.getStackTrace()[0].getLineNumber();
            }

            // Runs even after a caught exception, so the array always holds exactly one object.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... args)
        {
            try
            {
                // A null reply from HttpPostCall.call counts as a failed upload with its own
                // message.
                Resulttttttt = HttpPostCall.call(url, jarr,getActivity());

                if (Resulttttttt != null)
                {
                    JSONObject jsonMainObject = new JSONObject(Resulttttttt);

                    // a non-null "Message" means the upload failed
                    intime_message = jsonMainObject.getString("Message");

                    // With org.json, a JSON null read through getString comes back as the text
                    // "null", so that text counts as no message, and only then is Result read. For
                    // example, {"Message":null,"Result":"true"} gives intime_response "true".
                    if (intime_message!=null && !intime_message.equals("null"))
                    {
                        intime_response = "false";
                    }else
                    {
                        intime_response = jsonMainObject.getString("Result");
                    }
                } else
                {
                    intime_response = "false";
                    intime_message ="Run time error";
                }

                System.out.println("response"+intime_response);
            } catch (JSONException e)
            {
                // A JSONException, such as a missing key or a body that is not JSON, leaves
                // intime_response at its initial empty string, which onPostExecute treats as a
                // failure.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            progressDialogqqqqq2.dismiss();

            // Only the exact text "true" counts as success: it opens NextPhoto and shows the
            // success toast. Anything else, including "false" or an empty string, shows the
            // failure toast and keeps the page as it is.
            if (intime_response!=null)
            {
                if (intime_response.equals("true"))
                {
                    NextPhoto(Message.AskForAnotherPhoto);
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                } else
                {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            }else
            {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled()
        {
        }
    }

}
