/*
 * Supplies image list rows from ImageListViewable entries using image_list_formate1. Each row
 * shows an image type label, photo date and image address. Picasso loads the image from
 * getComplaintImage into the row's ImageView and swaps in a blank oval drawable if loading fails.
 * Rows are inflated anew on every call and shaded by position, and the closed and drop-down views
 * share getCustomView.
 */
package com.fennenor.Adapters.complainAdapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenor.HelperClasses.ImageLoader;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.common.ImageListViewable;
import com.fennenor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomAdapterImageLIst1 extends ArrayAdapter<String> {
    private ArrayList data;
    public Resources res;

    LayoutInflater inflater;
    ImageListViewable tempValues = null;
    ImageLoader imageLoader;
    private Context activity;

    public CustomAdapterImageLIst1(
            Context activitySpinner,
            int textViewResourceId,
            ArrayList objects,
            Resources resLocal) {
        super(activitySpinner, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = activitySpinner;
        data = objects;
        res = resLocal;

        /***********  Layout inflator to call external xml layout () **********************/
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View row = inflater.inflate(R.layout.image_list_formate1, parent, false);
        tempValues = null;
        tempValues = (ImageListViewable) data.get(position);
        TextView url = (TextView) row.findViewById(R.id.tvReplayImgListFoemateURL);
        TextView serial = (TextView) row.findViewById(R.id.tvReplayImgDateListFoemate);
        TextView status = (TextView) row.findViewById(R.id.tvReplayImgStatusListFormate);
        // Declared final so the Picasso callback below can use it after the load finishes.
        final ImageView imageView = (ImageView) row.findViewById(R.id.image_image_list_formate);

        tempValues.getAllImage().toString();

        // The label is the literal "Complaint Image" only when the type equals that text exactly
        // and LocalDataBase.Image_URL is non-empty; in every other case the type string is shown
        // as given. getComplainImageType must not be null.
        if (tempValues.getComplainImageType().equals("Complaint Image") && !LocalDataBase.Image_URL.equals("")) {
            status.setText("Complaint Image");
        } else {
            status.setText(tempValues.getComplainImageType());
        }
        serial.setText(tempValues.getComplainPhotoDate());
        url.setText(tempValues.getComplaintImage());
        // Picasso loads asynchronously, so the callback may run after this row has been returned.
        // onError replaces the image with oval_blank, and onSuccess leaves Picasso's result in
        // place.
        Picasso.with(activity).load(tempValues.getComplaintImage()).into(imageView, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                imageView.setImageResource(R.drawable.oval_blank);
            }
        });
        // Even positions are light grey and odd positions white, so position 0 is grey and
        // position 1 is white.
        if (position % 2 == 0) {
            row.setBackgroundResource(R.color.LTGrey);
        } else {
            row.setBackgroundColor(Color.WHITE);
        }


        return row;
    }
}
