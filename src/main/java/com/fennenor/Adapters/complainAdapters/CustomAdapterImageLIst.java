/*
 * Supplies image list rows from ImageListViewable entries using image_list_formate. Each row shows
 * the entry's image type, photo date and image address. It also hands the getAllImage string and
 * the row's ImageView to the project's ImageLoader, and alternates its background by position. The
 * closed view and the drop-down view share the same getCustomView path.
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
import com.fennenor.Models.common.ImageListViewable;
import com.fennenor.R;

import java.util.ArrayList;

public class CustomAdapterImageLIst  extends ArrayAdapter<String> {
    private ArrayList data;
    public Resources res;

    LayoutInflater inflater;
    ImageListViewable tempValues = null;
    ImageLoader imageLoader;

    private Context activity;

    public CustomAdapterImageLIst(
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

        View row = inflater.inflate(R.layout.image_list_formate, parent, false);
        tempValues = null;
        // Entries must be ImageListViewable despite the String type parameter. getAllImage must
        // not be null, because toString is called on it.
        tempValues = (ImageListViewable) data.get(position);
        TextView url = (TextView) row.findViewById(R.id.tvReplayImgListFoemateURL);
        TextView serial = (TextView) row.findViewById(R.id.tvReplayImgDateListFoemate);
      TextView status = (TextView) row.findViewById(R.id.tvReplayImgStatusListFormate);
      ImageView imageView = (ImageView) row.findViewById(R.id.image_image_list_formate);

       String Allimage=tempValues.getAllImage().toString();

        status.setText(tempValues.getComplainImageType());
        serial.setText(tempValues.getComplainPhotoDate());

        // The text shown comes from getComplaintImage, while the picture is loaded from
        // getAllImage, so the two can differ.
        url.setText(tempValues.getComplaintImage());

                imageLoader.DisplayImage( Allimage, imageView);



        // Even positions get the light grey colour and odd ones white, so positions 0, 1 and 2 are
        // grey, white and grey. Each row is newly inflated, so its background is set on every
        // call.
        if (position % 2 == 0) {
            row.setBackgroundResource(R.color.LTGrey);
        } else {
            row.setBackgroundColor(Color.WHITE);
        }




        return row;
    }
}
