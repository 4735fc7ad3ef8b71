/*
 * Backs a ListView of manpower entries, each with a checkbox, for a picking dialog. The adapter
 * keeps its own list of the given models and sorts it by name with MenPowerComparator after
 * construction, replace and append, so row positions follow name order. Checkbox changes flow from
 * ViewHolder into the model's checked flag and then to OnItemStateChangeListener. selectAll,
 * unselectAll and getSelectItems read or write that same flag, so the selection lives in the model
 * objects and is shared with anyone else holding them.
 */
package com.fennenor.AfterLogin.Contractor.ManpowerDetail.ManPowerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.AfterLogin.Contractor.ManpowerDetail.ManPowerModel.DialogManpowerModel;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogAdapterManPower extends BaseAdapter {
    /**
     * The adapter's own list, so sorting never reorders the caller's list; the elements are the
     * same model references the caller holds.
     */
    private List<DialogManpowerModel> mDataList = new ArrayList<>();
    private MenPowerComparator mComparator;

    private OnItemStateChangeListener mOnItemStateChangeListener;

    public DialogAdapterManPower(List<DialogManpowerModel> list, OnItemStateChangeListener onItemStateChangeListener) {
        if (list != null) {
            mDataList.addAll(list);
        }
        mOnItemStateChangeListener = onItemStateChangeListener;
        mComparator = new MenPowerComparator();
        Collections.sort(mDataList, mComparator);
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
        // Ids are plain positions, so an item's id changes whenever sorting or removal shifts it.
        return position;
    }

    /**
     * Returns null, not an empty list, when nothing is checked; with three sorted items and only
     * the second checked, the result is a one-element list holding that second item.
     */
    public List<DialogManpowerModel> getSelectItems() {
        List<DialogManpowerModel> items = null;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isChecked()) {
                if (items == null) {
                    items = new ArrayList<DialogManpowerModel>();
                }
                items.add(mDataList.get(i));
            }
        }

        return items;
    }

    /**
     * A null argument is ignored and keeps the current rows, while an empty list clears the
     * adapter.
     */
    public void updateData(List<DialogManpowerModel> list) {
        if (list != null) {
            mDataList.clear();
            mDataList.addAll(list);
            Collections.sort(mDataList, mComparator);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends, then re-sorts the whole list, so new items land at their name position rather than
     * at the end; duplicates are kept.
     */
    public void addAll(List<DialogManpowerModel> list) {
        if (list != null) {
            mDataList.addAll(list);
            Collections.sort(mDataList, mComparator);
            notifyDataSetChanged();
        }
    }

    public void selectAll() {
        // needNotify turns true only when at least one item exists, so an empty adapter skips the
        // refresh.
        boolean needNotify = false;
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setChecked(true);
            needNotify = true;
        }

        if (needNotify) {
            notifyDataSetChanged();
        }
    }

    public void unselectAll() {
        boolean needNotify = false;
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setChecked(false);
            needNotify = true;
        }

        if (needNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes by equals, one occurrence per entry; needNotify becomes true for any non-empty
     * argument even when nothing matched.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the view's tag is reused and rebound.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.man_power_dialog_list, parent, false);
            holder = new ViewHolder(view, mOnItemStateChangeListener);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        DialogManpowerModel personModel = getItem(position);
        holder.setData(personModel);

        return view;
    }

    /**
     * Binds one row and listens to both its checkbox and its outer layout; mItem is replaced on
     * each rebind, so callbacks act on the model the row currently shows.
     */
    public static class ViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        private LinearLayout listItemView;
        private TextView mNameView, mSkillView;
        private CheckBox mCheckView;
        private View mItemView;
        private DialogManpowerModel mItem;
        private OnItemStateChangeListener mOnItemStateChangeListener;

        ViewHolder(View itemView, OnItemStateChangeListener listener) {
            mItemView = itemView;
            mOnItemStateChangeListener = listener;
            mNameView = (TextView) itemView.findViewById(R.id.labour_name);
            mSkillView = (TextView) itemView.findViewById(R.id.type_skilled);
            mCheckView = (CheckBox) itemView.findViewById(R.id.select);
            listItemView = (LinearLayout) itemView.findViewById(R.id.ll_labour_upperPreview);
            // A tap on the row area only hides the soft keyboard; it does not toggle the checkbox.
            listItemView.setOnClickListener(this);
            mCheckView.setOnCheckedChangeListener(this);
        }

        public void setData(DialogManpowerModel item) {
            mItem = item;
            mNameView.setText(item.getName());
            mSkillView.setText(item.getManpowerType());
            // The listener is detached while the saved state is applied, so rebinding a recycled
            // row does not fire onCheckedChanged, write into the new model or call the outer
            // listener.
            mCheckView.setOnCheckedChangeListener(null);
            mCheckView.setChecked(item.isChecked());
            mCheckView.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mItem.setChecked(isChecked);
            if (mOnItemStateChangeListener != null) {
                mOnItemStateChangeListener.onItemStateChange(mItem);
            }
        }

        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public interface OnItemStateChangeListener {
        /**
         * Item state change callback
         *
         * @param item current selected item
         */
        void onItemStateChange(DialogManpowerModel item);
    }
}
