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

import java.util.ArrayList;

/**
 * Binds ModelPhotoList objects despite the String type parameter. Every list element must be a
 * ModelPhotoList, or the row cast throws.
 */
public class AdapterPhotoList extends ArrayAdapter<String> {

    private Context activity;
    private ArrayList data;
    public Resources res;
    ModelPhotoList tempValues = null;
    LayoutInflater inflater;
    ImageLoader imageLoader;

    AppClass appClass;

    /*************  CustomAdapter Constructor *****************/
    public AdapterPhotoList(Context a, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(a, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = a;
        data = objects;
        res = resLocal;

        // One loader per adapter, shared by all rows of this list.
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
        // Every call inflates a new row and ignores convertView. getDropDownView and getCustomView
        // have the same body and must change together.
        tempValues = (ModelPhotoList) data.get(position);

        TextView tvDatePhoto = (TextView) rowView.findViewById(R.id.tv_date_photo);
        ImageView imgPhoto = (ImageView) rowView.findViewById(R.id.img_photoList);

        String compressImg = tempValues.getCompressImg();
        // Only getCompressImg feeds the row image; the other image fields of the model are not
        // read here.
        imageLoader.DisplayImage(compressImg, imgPhoto);
        tvDatePhoto.setText(tempValues.getDate());


        return rowView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Normal rows reuse the drop-down binding through getCustomView.
        return getCustomView(position, convertView, parent);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        /********** Inflate the row layout for each row **********/
        View rowView = inflater.inflate(R.layout.row_image_list, parent, false);

        /***** Get each Model object from Arraylist ********/
        tempValues = null;
        tempValues = (ModelPhotoList) data.get(position);

        TextView tvDatePhoto = (TextView) rowView.findViewById(R.id.tv_date_photo);
        ImageView imgPhoto = (ImageView) rowView.findViewById(R.id.img_photoList);

        String compressImg = tempValues.getCompressImg();
        imageLoader.DisplayImage(compressImg, imgPhoto);
        tvDatePhoto.setText(tempValues.getDate());


        return rowView;
    }


}
