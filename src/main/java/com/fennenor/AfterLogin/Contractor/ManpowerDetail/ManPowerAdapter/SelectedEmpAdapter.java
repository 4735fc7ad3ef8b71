/*
 * Backs a ListView of chosen manpower entries, each showing a name, a location and a remove
 * control. The adapter copies the given references into its own list and keeps insertion order,
 * unlike the sorted dialog adapter. A tap on a row's remove view goes through ViewHolder to
 * OnItemRemoveListener with that row's model. The adapter never drops the item itself, so the
 * listener side must call remove to update the list.
 */
package com.fennenor.AfterLogin.Contractor.ManpowerDetail.ManPowerAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennenor.AfterLogin.Contractor.ManpowerDetail.ManPowerModel.DialogManpowerModel;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedEmpAdapter extends BaseAdapter {
    private List<DialogManpowerModel> mDataList = new ArrayList<>();

    private OnItemRemoveListener mOnItemRemoveListener;

    public SelectedEmpAdapter(List<DialogManpowerModel> list, OnItemRemoveListener listener) {
        if (list != null) {
            mDataList.addAll(list);
        }
        mOnItemRemoveListener = listener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public DialogManpowerModel getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateData(List<DialogManpowerModel> list) {
        if (list != null) {
            mDataList.clear();
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without sorting or de-duplicating, so adding the same model twice shows it twice.
     */
    public void addAll(List<DialogManpowerModel> list) {
        if (list != null) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Each entry removes only its first equal match; the refresh happens for any non-empty
     * argument.
     */
    public void remove(List<DialogManpowerModel> list) {
        boolean needNotify = false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                mDataList.remove(list.get(i));
                needNotify = true;
            }
        }
        if (needNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, so changes made through it skip notifyDataSetChanged until
     * the adapter is refreshed some other way.
     */
    public List<DialogManpowerModel> getList() {
        return mDataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // Recycled rows reuse the holder from their tag, and setData points it at the new model
        // before any click can reach it.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_list, parent, false);
            holder = new ViewHolder(view, mOnItemRemoveListener);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        DialogManpowerModel model = getItem(position);
        holder.setData(model);

        return view;
    }

    public static class ViewHolder implements View.OnClickListener {
        private TextView mNameView;
        private TextView mLocationView;
        private TextView mRemoveView;
        private View mItemView;
        private DialogManpowerModel mItem;
        private OnItemRemoveListener mOnItemRemoveListener;

        ViewHolder(View itemView, OnItemRemoveListener listener) {
            mItemView = itemView;
            mOnItemRemoveListener = listener;
            mNameView = (TextView) itemView.findViewById(R.id.nameSelected);
            mLocationView = (TextView) itemView.findViewById(R.id.location);
            mRemoveView = (TextView) itemView.findViewById(R.id.remove);
            mRemoveView.setOnClickListener(this);
        }

        public void setData(DialogManpowerModel item) {
            mItem = item;
            mNameView.setText(item.getName());
            mLocationView.setText(item.getLocation());
        }

        @Override
        public void onClick(View v) {
            if (mOnItemRemoveListener != null) {
                mOnItemRemoveListener.onItemRemoveClicked(mItem);
            }
        }
    }

    public interface OnItemRemoveListener {
        /**
         * Item remove click callback
         *
         * @param item item whose remove button was clicked
         */
        void onItemRemoveClicked(DialogManpowerModel item);
    }
}
