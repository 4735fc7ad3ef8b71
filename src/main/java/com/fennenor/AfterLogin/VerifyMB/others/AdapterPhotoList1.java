/*
 * Builds photo rows for a list or spinner. Each row shows the compressed image of the
 * ModelPhotoList at its position, loaded with Picasso, and its date as text. A missing image path,
 * or a failed load, shows the oval_blank drawable instead. A missing date shows empty text. The
 * drop-down row and the normal row are built by identical code from the same layout.
 */
package com.fennenor.AfterLogin.VerifyMB.others;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.ImageLoader;
import com.fennenor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Every element of the list passed in must be a ModelPhotoList, since both row builders cast to
 * that type despite the String type parameter.
 */
public class AdapterPhotoList1 extends ArrayAdapter<String> {

    private Context activity;
    private ArrayList data;
    public Resources res;
    ModelPhotoList tempValues = null;
    LayoutInflater inflater;
    ImageLoader imageLoader;

    AppClass appClass;

    /*************  CustomAdapter Constructor *****************/
    public AdapterPhotoList1(Context a, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(a, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = a;
        data = objects;
        res = resLocal;

        imageLoader = new ImageLoader(activity.getApplicationContext());
        /***********  Layout inflator to call external xml layout  ***********/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    // This funtion called for each row ( Called data.size() times )
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        /********** Inflate the row layout for each row **********/
        View rowView = inflater.inflate(R.layout.row_image_list, parent, false);

        /***** Get each Model object from Arraylist ********/
        tempValues = null;
        // Same steps as getCustomView; the two bodies must be kept in step.
        tempValues = (ModelPhotoList) data.get(position);

        TextView tvDatePhoto = (TextView) rowView.findViewById(R.id.tv_date_photo);
        // Declared final so the anonymous Picasso callback can set the fallback image on it.
        final ImageView imgPhoto = (ImageView) rowView.findViewById(R.id.img_photoList);
        String compressImg = tempValues.getCompressImg();

        // A path counts as missing when it is null, empty, or the literal text "null"; in those
        // cases Picasso is not called at all.
        if (compressImg != null && !compressImg.equals("") && !compressImg.equals("null")) {
            // Picasso loads asynchronously, so the callback can run after this method has already
            // returned the row.
            Picasso.with(activity)
                    .load(compressImg)
                    .into(imgPhoto, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            // Shows the same blank drawable as a missing path when the load fails.
                            // The empty onSuccess leaves the image Picasso has placed.
                            imgPhoto.setImageResource(R.drawable.oval_blank);
                        }
                    });
        }else
        {
            imgPhoto.setImageResource(R.drawable.oval_blank);
        }

        // The date gets the same three missing-value checks as the image path, and getDate is
        // called for each check.
        if (tempValues.getDate() != null && !tempValues.getDate().equals("") && !tempValues.getDate().equals("null")) {
            tvDatePhoto.setText(tempValues.getDate());
        }else
        {
            // Set explicitly so a missing date shows nothing rather than the text "null".
            tvDatePhoto.setText("");
        }


        return rowView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Normal rows reuse the drop-down row logic through getCustomView.
        return getCustomView(position, convertView, parent);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        /********** Inflate the row layout for each row **********/
        View rowView = inflater.inflate(R.layout.row_image_list, parent, false);

        /***** Get each Model object from Arraylist ********/
        tempValues = null;
        // convertView is not used; each call inflates a new row.
        tempValues = (ModelPhotoList) data.get(position);

        TextView tvDatePhoto = (TextView) rowView.findViewById(R.id.tv_date_photo);
        final ImageView imgPhoto = (ImageView) rowView.findViewById(R.id.img_photoList);
        String compressImg = tempValues.getCompressImg();
        // Same missing-path rule as the drop-down row: null, empty or "null" skips loading and
        // shows oval_blank.
        if (compressImg != null && !compressImg.equals("") && !compressImg.equals("null")) {
            Picasso.with(activity)
                    .load(compressImg)
                    .into(imgPhoto, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            imgPhoto.setImageResource(R.drawable.oval_blank);
                        }
                    });
        }else
        {
            imgPhoto.setImageResource(R.drawable.oval_blank);
        }

        if (tempValues.getDate() != null && !tempValues.getDate().equals("") && !tempValues.getDate().equals("null")) {
            tvDatePhoto.setText(tempValues.getDate());
        }else
        {
            tvDatePhoto.setText("");
        }



        return rowView;
    }


}
