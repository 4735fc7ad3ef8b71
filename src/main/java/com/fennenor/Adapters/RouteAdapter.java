/*
 * Lists alternative routes, and each row shows a ModelRoute's duration, distance and via-road text
 * on a background tinted by the route's color code. Only getView is overridden, so drop-down views
 * come from ArrayAdapter's default behaviour.
 */
package com.fennenor.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.HelperClasses.LocalColors;
import com.fennenor.Models.Others.ModelRoute;
import com.fennenor.R;

import java.util.ArrayList;

public class RouteAdapter extends ArrayAdapter<String> {
    Context context;
    LayoutInflater inflater;
    private ArrayList data;

    ModelRoute model = null;

    public RouteAdapter(Context context, int resource, ArrayList objects) {
        super(context, resource, objects);

        this.data=objects;
        this.context=context;

        inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position,convertView,parent);
    }

    public View getCustomView(final int position, View convertView, final ViewGroup parent) {
        View row= inflater.inflate(R.layout.row_route_desc, parent, false);
        TextView durationTv=(TextView)row.findViewById(R.id.duration);
        TextView distanceTv=(TextView)row.findViewById(R.id.distance);
        TextView viaRoad=(TextView)row.findViewById(R.id.tv_route_via);
        TextView routeColor=(TextView)row.findViewById(R.id.route_color);
        LinearLayout llRouteRow=(LinearLayout)row.findViewById(R.id.ll_route_row);

        // Each element must be a ModelRoute. The per-row model is kept in a shared field, so
        // afterwards it holds the last rendered route.
        model = (ModelRoute) data.get(position);
        routeColor.setVisibility(View.GONE);


        durationTv.setText(model.getTimeDuration());
        distanceTv.setText(model.getDistance());
        viaRoad.setText(model.getViaRoad());
        // LocalColors.GetColor maps the model's color value to a string, and Color.parseColor
        // throws IllegalArgumentException if it can't parse that string.
        llRouteRow.setBackgroundColor(Color.parseColor(LocalColors.GetColor(model.getColor())));
        return row;

    }
}
