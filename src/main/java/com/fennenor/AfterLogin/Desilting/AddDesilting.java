/*
 * Fragment for entering a drain desilting record. onCreateView inflates fragment_add_desilting,
 * registers the fragment as the host WorkActivity's back-press listener and looks up its views;
 * doBack returns to the home fragment.
 */
package com.fennenor.AfterLogin.Desilting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

public class AddDesilting extends Fragment implements WorkActivity.OnBackPressedListener {

    private EditText mRoadDrain,mTargetDate,mStatus;
    private TextView mStartLocation,mStartLat,mStartLong,mEndLocation,mEndLat,mEndLong,mSaveButton,mDate;
    /**
     * The host activity must be a WorkActivity, since both onCreateView and doBack cast
     * getActivity() to it; any other host throws ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_desilting, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // Views are only looked up here; this method reads no text and sets no listener.
        mRoadDrain = (EditText) view. findViewById(R.id.roadDrain);
        mTargetDate = (EditText) view.findViewById(R.id.et_targetdate);
        mStatus = (EditText) view.findViewById(R.id.et_status);
        mDate = (TextView) view.findViewById(R.id.currDate);
        mStartLocation = (TextView) view.findViewById(R.id.startLocation);
        mStartLat = (TextView) view.findViewById(R.id.startlat);
        mStartLong = (TextView) view.findViewById(R.id.startlong);
        mEndLocation = (TextView) view.findViewById(R.id.endLocation);
        mEndLat = (TextView) view.findViewById(R.id.endlat);
        mEndLong = (TextView) view.findViewById(R.id.endlong);
        mSaveButton = (TextView) view.findViewById(R.id.drain_save);

        return view;
    }

    /**
     * Each back press builds a fresh HomeAfterLogin and passes it with the home tag to
     * backFragment, leaving the fragment switch to the activity.
     */
    @Override
    public void doBack() {
        HomeAfterLogin adD = new HomeAfterLogin();
        ((WorkActivity) getActivity()).backFragment(adD, LocalDataBase.Tag_Home);
    }
}
