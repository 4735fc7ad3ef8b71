/*
 * Builds ListView rows for ModelInspectionImage items, each showing a thumbnail, a comment and a
 * date. getView and getDropDownView both delegate to getCustomView, which inflates a new row,
 * fills it from the item, and sets three child views to forward taps to the ListView's item-click
 * listener. The listener tells these taps apart by the view it receives, because all three pass
 * the same position and an id of 0. The view fields and tempValues are overwritten for every row,
 * so they only hold the row built most recently.
 */
package com.fennenor.Adapters.inspection;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennenor.Models.inspection.ModelInspectionImage;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterForInspectionImages extends ArrayAdapter<String> {
    /*********** Declare Used Variables *********/
    private Context activity;
    public Resources res;

    LayoutInflater inflater;
    /**
     * These point at the views of the last row built. The listeners below capture parent and
     * position, not these fields, so building later rows does not change how earlier rows respond.
     */
    TextView sub_work_name, main_work_name, date_as_on, delete;
    ImageView imageView;
    String id = "";
    ModelInspectionImage tempValues = null;
    private ArrayList data;

    public AdapterForInspectionImages(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {

        super(activitySpinner, textViewResourceId, objects);
        /********** Take passed values **********/
        activity = activitySpinner;
        data = objects;
        res = resLocal;
        /***********  Layout inflater to call external xml layout () **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    // This function called for each row ( Called data.size() times )
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {

        View listItemView = convertView;

        // convertView is handed on, but getCustomView ignores it, so each call inflates a fresh
        // row.
        listItemView = getCustomView(position, convertView, parent);
        return listItemView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View listItemView = convertView;

        listItemView = getCustomView(position, convertView, parent);
        return listItemView;
    }

    // This function called for each row ( Called data.size() times )
    public View getCustomView(final int position, View convertView, final ViewGroup parent) {


        View row = inflater.inflate(R.layout.layout_row_image, parent, false);
        tempValues = null;
        // The cast throws ClassCastException if the list holds anything other than
        // ModelInspectionImage.
        tempValues = (ModelInspectionImage) data.get(position);

        sub_work_name = (TextView) row.findViewById(R.id.sub_work_Name);
        main_work_name = (TextView) row.findViewById(R.id.tv_main_work);
        date_as_on = (TextView) row.findViewById(R.id.tv_date_ASON);
        imageView = (ImageView) row.findViewById(R.id.iv_image_thum);
        ScrollView sc_scroll = (ScrollView) row.findViewById(R.id.sc_scroll);
        delete = (TextView) row.findViewById(R.id.deleteItem);
        LinearLayout ll_work_name = (LinearLayout) row.findViewById(R.id.ll_work_name);
        String subworkName = tempValues.getComment();
        String asOn = tempValues.getDate();
        String mainWork = tempValues.getImageName();
        // The main-work text view is always hidden, so only the comment and the date are shown.
        main_work_name.setVisibility(View.GONE);
        Bitmap bitmapImage = tempValues.getImagethum();
        // A null thumbnail falls back to the pwd_logo drawable, so the image slot always shows
        // something.
        if (bitmapImage != null) {
            imageView.setImageBitmap(bitmapImage);
        } else {

            imageView.setImageResource(R.drawable.pwd_logo);
        }

        sub_work_name.setText(subworkName);
        date_as_on.setText(asOn);

        // Casting parent to ListView ties these rows to a ListView parent. Under any other parent,
        // a tap throws ClassCastException.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        ll_work_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        // The delete view forwards taps the same way as the other two. The item-click listener has
        // to check v to know that delete was tapped.
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((ListView) parent).performItemClick(v, position, 0);
            }
        });


        return row;
    }

    /**
     * Returns a copy of bitmap cropped to the oval inscribed in its bounds. A red oval is drawn on
     * a transparent canvas of the same size, and SRC_IN then keeps the bitmap's pixels only where
     * the oval is. For example, a 100x60 input gives a 100x60 output holding a 100-wide, 60-high
     * ellipse with transparent corners.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final int color = Color.RED;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // The input is recycled here, so the caller must not draw or read it after this call.
        bitmap.recycle();

        return output;
    }

}
