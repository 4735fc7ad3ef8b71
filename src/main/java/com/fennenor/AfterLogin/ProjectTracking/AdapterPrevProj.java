/*
 * Builds rows from a list of ModelPrevProjects records, each showing location, date, remarks and
 * progress. An image link appears only when the photo value passes URLUtil.isValidUrl. getView and
 * getDropDownView both use getCustomView. A tap on the link is forwarded to the enclosing ListView
 * as an item click for that row, so the list's own item-click listener handles it. setLinkable
 * styles the link text blue and underlined.
 */
package com.fennenor.AfterLogin.ProjectTracking;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.Models.Others.ModelPrevProjects;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterPrevProj extends ArrayAdapter<String> {

    private Context activity;
    /**
     * Elements are cast to ModelPrevProjects in getCustomView, so the list must hold only that
     * type.
     */
    private ArrayList data;
    ModelPrevProjects tempValues;
    public Resources res;
    LayoutInflater inflater;

    String Pr_SubId = "";

    public AdapterPrevProj(Context act, int textViewResourceId, ArrayList array, Resources resLocal) {

        super(act, textViewResourceId, array);
        tempValues = null;
        /********** Take passed values **********/
        activity = act;
        data = array;
        res = resLocal;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);

    }

    // This funtion called for each row ( Called data.size() times )
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    /**
     * parent is final because the click listener captures it. It is cast to ListView when the link
     * is tapped, so this adapter must only back a ListView for that click to work.
     */
    public View getCustomView(final int position, View convertView, final ViewGroup parent) {
        View v = inflater.inflate(R.layout.row_prev_proj, parent, false);

        tempValues = null;

        tempValues = (ModelPrevProjects) data.get(position);
        final TextView tv_Loc = (TextView) v.findViewById(R.id.tv_work_locPT);
        final TextView tv_dtlst = (TextView) v.findViewById(R.id.tv_dtlst_PT);
        final TextView tv_remks = (TextView) v.findViewById(R.id.tv_remks_PT);
        final TextView tv_lstpro = (TextView) v.findViewById(R.id.tv_lstpro_PT);
        final TextView tv_uptoprog = (TextView) v.findViewById(R.id.tv_uptoprog_PT);
        final TextView tv_img = (TextView) v.findViewById(R.id.tv_view_img);
        final LinearLayout ll_loc = (LinearLayout) v.findViewById(R.id.ll_loc_row_PT);


        tv_Loc.setText( tempValues.getLocation());
        tv_dtlst.setText( tempValues.getProjectTrackingDateNew());
        tv_remks.setText( tempValues.getRemarks());
        tv_lstpro.setText( tempValues.getLastPhysicalProgress());
        tv_uptoprog.setText( tempValues.getUptoPhysicalProgress());

        // An empty location hides its block. Rows are never reused, so no branch is needed to show
        // it again.
        if(tempValues.getLocation().equals("") ){

            ll_loc.setVisibility(View.GONE);

        }

        // The link is shown only when the photo value looks like a URL with a known scheme such as
        // http or https. Any other value hides the link.
        if(URLUtil.isValidUrl(tempValues.getPhotoFile())){
            tv_img.setVisibility(View.VISIBLE);
            // The style is applied to the text the layout already gave tv_img, not to the photo
            // URL itself.
            tv_img.setText(setLinkable(tv_img.getText().toString()));

        }else {
            tv_img.setVisibility(View.GONE);
        }


        // The listener is set even when the link is hidden, but a GONE view gets no taps. A tap
        // calls performItemClick with the tapped TextView, this row's position and id 0.
        tv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView)parent).performItemClick(v, position, 0);

            }
        });

        return v;
    }

    /**
     * Both spans cover the whole string, from 0 to its length. For a 10-character label such as
     * "View Image", that is 0 to 10. EXCLUSIVE_EXCLUSIVE means text inserted at either edge later
     * would not take the style.
     */
    public Spannable setLinkable(String text) {
        Spannable nameSpannable = new SpannableString(text);

        // Span to make text blue and underlined
        nameSpannable.setSpan(new ForegroundColorSpan(Color.BLUE), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameSpannable.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return nameSpannable;
    }



}
