/*
 * Shows a screen of pending-work counts in two groups, F and C, each with three panels of up to
 * five rows; which rows are seen depends on the stored user type, and the counts come from two web
 * requests. onCreateView binds every row and count view, hides all rows and lets visible() show
 * the ones for LocalDataBase.UserType. If the network is up, it then starts GetFirePendency. That
 * task sends the request with PendencyType=F and parses three lists into the F count fields. When
 * it finishes it starts GetCompPendency, which repeats the same steps with PendencyType=C for the
 * C fields. After a reply whose Result is "true", getValue or getValueC copies the counts into
 * their text views, and back presses return to the home screen through doBack.
 */
package com.fennenor.AfterLogin.Duac;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.PETS.PeAdapter;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.PendencyItem;
import com.fennenor.Models.common.PendencyModel;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with its WorkActivity as the back-press listener in onCreateView, and set as the
 * click listener of every count view that getValue or getValueC fills in. The two inner tasks read
 * this fragment's resources and write its count fields, so they depend on it staying attached
 * while they run.
 */
public class Duac extends Fragment implements WorkActivity.OnBackPressedListener, View.OnClickListener {

    /**
     * The inflated duac_hom layout; every view below is looked up through it once per
     * onCreateView.
     */
    View rootView;
    TelephonyManager telephonyManager;
    String IMEI_Number_Holder;
    ArrayList<PendencyItem> duacModel;
    PeAdapter duacAdapter;

    /**
     * Containers of the F group: the parent and three panel layouts, then five row layouts for
     * each panel. Only the row layouts ever change visibility: onCreateView hides them and
     * visible() shows some again for the user type.
     */
    LinearLayout ll_parent_duac_F, duac_F, duac_F2, duac_F3,
            duac_F_R1, duac_F_R2, duac_F_R3, duac_F_R4, duac_F_R5,
            duac_F2_R1, duac_F2_R2, duac_F2_R3, duac_F2_R4, duac_F2_R5,
            duac_F3_R1, duac_F3_R2, duac_F3_R3, duac_F3_R4, duac_F3_R5;
    /**
     * Count text views of the F group, one per row; getValue writes into them and makes them
     * clickable.
     */
    TextView tv_duac_F_R1, tv_duac_F_R2, tv_duac_F_R3, tv_duac_F_R4, tv_duac_F_R5,
            tv_duac_F2_R1, tv_duac_F2_R2, tv_duac_F2_R3, tv_duac_F2_R4, tv_duac_F2_R5,
            tv_duac_F3_R1, tv_duac_F3_R2, tv_duac_F3_R3, tv_duac_F3_R4, tv_duac_F3_R5;
    /**
     * Same arrangement for the C group; visible() always switches C rows on in step with the F
     * rows of the same number.
     */
    LinearLayout ll_parent_duac_C, duac_C, duac_C2, duac_C3,
            duac_C_R1, duac_C_R2, duac_C_R3, duac_C_R4, duac_C_R5,
            duac_C2_R1, duac_C2_R2, duac_C2_R3, duac_C2_R4, duac_C2_R5,
            duac_C3_R1, duac_C3_R2, duac_C3_R3, duac_C3_R4, duac_C3_R5;
    /**
     * Count text views of the C group, written only by getValueC.
     */
    TextView tv_duac_C_R1, tv_duac_C_R2, tv_duac_C_R3, tv_duac_C_R4, tv_duac_C_R5,
            tv_duac_C2_R1, tv_duac_C2_R2, tv_duac_C2_R3, tv_duac_C2_R4, tv_duac_C2_R5,
            tv_duac_C3_R1, tv_duac_C3_R2, tv_duac_C3_R3, tv_duac_C3_R4, tv_duac_C3_R5;
    /**
     * A count that the reply leaves out (an empty or missing list) stays "0", so getValue and
     * getValueC keep the layout's default text for it.
     */
    String FR1 = "0", FR2 = "0", FR3 = "0", FR4 = "0", FR5 = "0",
            F2R1 = "0", F2R2 = "0", F2R3 = "0", F2R4 = "0", F2R5 = "0",
            F3R1 = "0", F3R2 = "0", F3R3 = "0", F3R4 = "0", F3R5 = "0";
    /**
     * Counts of the C group, under the same "0" rule as the F fields above; only GetCompPendency
     * assigns them, from the reply to the PendencyType=C request.
     */
    String CR1 = "0", CR2 = "0", CR3 = "0", CR4 = "0", CR5 = "0",
            C2R1 = "0", C2R2 = "0", C2R3 = "0", C2R4 = "0", C2R5 = "0",
            C3R1 = "0", C3R2 = "0", C3R3 = "0", C3R4 = "0", C3R5 = "0";

    /**
     * The application object cast to AppClass, used only for the network check before the first
     * request; the cast throws ClassCastException if the app's Application class is of another
     * type.
     */
    AppClass LocalObj;

    String stimei = null;
    /**
     * The dialog of whichever task showed one last; each task's onPreExecute stores its own here
     * so onDestroyView can close it.
     */
    ProgressDialog pendencyDialog;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public Duac() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be a WorkActivity, or the cast in the registration that follows
        // throws ClassCastException; once registered, the activity can route back presses to
        // doBack.
        rootView = inflater.inflate(R.layout.duac_hom, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        LocalObj = (AppClass) getActivity().getApplication();
        // Each lookup casts the found view; an id that duac_hom lacks gives null here and a
        // NullPointerException at that view's first use.
        ll_parent_duac_F = (LinearLayout) rootView.findViewById(R.id.ll_parent_duac_F);
        duac_F = (LinearLayout) rootView.findViewById(R.id.duac_F);
        duac_F2 = (LinearLayout) rootView.findViewById(R.id.duac_F2);
        duac_F3 = (LinearLayout) rootView.findViewById(R.id.duac_F3);
        duac_F_R1 = (LinearLayout) rootView.findViewById(R.id.duac_F_R1);
        duac_F_R2 = (LinearLayout) rootView.findViewById(R.id.duac_F_R2);
        duac_F_R3 = (LinearLayout) rootView.findViewById(R.id.duac_F_R3);
        duac_F_R4 = (LinearLayout) rootView.findViewById(R.id.duac_F_R4);
        duac_F_R5 = (LinearLayout) rootView.findViewById(R.id.duac_F_R5);
        duac_F2_R1 = (LinearLayout) rootView.findViewById(R.id.duac_F2_R1);
        duac_F2_R2 = (LinearLayout) rootView.findViewById(R.id.duac_F2_R2);
        duac_F2_R3 = (LinearLayout) rootView.findViewById(R.id.duac_F2_R3);
        duac_F2_R4 = (LinearLayout) rootView.findViewById(R.id.duac_F2_R4);
        duac_F2_R5 = (LinearLayout) rootView.findViewById(R.id.duac_F2_R5);
        duac_F3_R1 = (LinearLayout) rootView.findViewById(R.id.duac_F3_R1);
        duac_F3_R2 = (LinearLayout) rootView.findViewById(R.id.duac_F3_R2);
        duac_F3_R3 = (LinearLayout) rootView.findViewById(R.id.duac_F3_R3);
        duac_F3_R4 = (LinearLayout) rootView.findViewById(R.id.duac_F3_R4);
        duac_F3_R5 = (LinearLayout) rootView.findViewById(R.id.duac_F3_R5);
        tv_duac_F_R1 = (TextView) rootView.findViewById(R.id.tv_duac_F_R1);
        tv_duac_F_R2 = (TextView) rootView.findViewById(R.id.tv_duac_F_R2);
        tv_duac_F_R3 = (TextView) rootView.findViewById(R.id.tv_duac_F_R3);
        tv_duac_F_R4 = (TextView) rootView.findViewById(R.id.tv_duac_F_R4);
        tv_duac_F_R5 = (TextView) rootView.findViewById(R.id.tv_duac_F_R5);
        tv_duac_F2_R1 = (TextView) rootView.findViewById(R.id.tv_duac_F2_R1);
        tv_duac_F2_R2 = (TextView) rootView.findViewById(R.id.tv_duac_F2_R2);
        tv_duac_F2_R3 = (TextView) rootView.findViewById(R.id.tv_duac_F2_R3);
        tv_duac_F2_R4 = (TextView) rootView.findViewById(R.id.tv_duac_F2_R4);
        tv_duac_F2_R5 = (TextView) rootView.findViewById(R.id.tv_duac_F2_R5);
        tv_duac_F3_R1 = (TextView) rootView.findViewById(R.id.tv_duac_F3_R1);
        tv_duac_F3_R2 = (TextView) rootView.findViewById(R.id.tv_duac_F3_R2);
        tv_duac_F3_R3 = (TextView) rootView.findViewById(R.id.tv_duac_F3_R3);
        tv_duac_F3_R4 = (TextView) rootView.findViewById(R.id.tv_duac_F3_R4);
        tv_duac_F3_R5 = (TextView) rootView.findViewById(R.id.tv_duac_F3_R5);

        // Same lookups for the C group, in the same panel and row order as the F group.
        ll_parent_duac_C = (LinearLayout) rootView.findViewById(R.id.ll_parent_duac_C);
        duac_C = (LinearLayout) rootView.findViewById(R.id.duac_C);
        duac_C2 = (LinearLayout) rootView.findViewById(R.id.duac_C2);
        duac_C3 = (LinearLayout) rootView.findViewById(R.id.duac_C3);
        duac_C_R1 = (LinearLayout) rootView.findViewById(R.id.duac_C_R1);
        duac_C_R2 = (LinearLayout) rootView.findViewById(R.id.duac_C_R2);
        duac_C_R3 = (LinearLayout) rootView.findViewById(R.id.duac_C_R3);
        duac_C_R4 = (LinearLayout) rootView.findViewById(R.id.duac_C_R4);
        duac_C_R5 = (LinearLayout) rootView.findViewById(R.id.duac_C_R5);
        duac_C2_R1 = (LinearLayout) rootView.findViewById(R.id.duac_C2_R1);
        duac_C2_R2 = (LinearLayout) rootView.findViewById(R.id.duac_C2_R2);
        duac_C2_R3 = (LinearLayout) rootView.findViewById(R.id.duac_C2_R3);
        duac_C2_R4 = (LinearLayout) rootView.findViewById(R.id.duac_C2_R4);
        duac_C2_R5 = (LinearLayout) rootView.findViewById(R.id.duac_C2_R5);
        duac_C3_R1 = (LinearLayout) rootView.findViewById(R.id.duac_C3_R1);
        duac_C3_R2 = (LinearLayout) rootView.findViewById(R.id.duac_C3_R2);
        duac_C3_R3 = (LinearLayout) rootView.findViewById(R.id.duac_C3_R3);
        duac_C3_R4 = (LinearLayout) rootView.findViewById(R.id.duac_C3_R4);
        duac_C3_R5 = (LinearLayout) rootView.findViewById(R.id.duac_C3_R5);
        tv_duac_C_R1 = (TextView) rootView.findViewById(R.id.tv_duac_C_R1);
        tv_duac_C_R2 = (TextView) rootView.findViewById(R.id.tv_duac_C_R2);
        tv_duac_C_R3 = (TextView) rootView.findViewById(R.id.tv_duac_C_R3);
        tv_duac_C_R4 = (TextView) rootView.findViewById(R.id.tv_duac_C_R4);
        tv_duac_C_R5 = (TextView) rootView.findViewById(R.id.tv_duac_C_R5);
        tv_duac_C2_R1 = (TextView) rootView.findViewById(R.id.tv_duac_C2_R1);
        tv_duac_C2_R2 = (TextView) rootView.findViewById(R.id.tv_duac_C2_R2);
        tv_duac_C2_R3 = (TextView) rootView.findViewById(R.id.tv_duac_C2_R3);
        tv_duac_C2_R4 = (TextView) rootView.findViewById(R.id.tv_duac_C2_R4);
        tv_duac_C2_R5 = (TextView) rootView.findViewById(R.id.tv_duac_C2_R5);
        tv_duac_C3_R1 = (TextView) rootView.findViewById(R.id.tv_duac_C3_R1);
        tv_duac_C3_R2 = (TextView) rootView.findViewById(R.id.tv_duac_C3_R2);
        tv_duac_C3_R3 = (TextView) rootView.findViewById(R.id.tv_duac_C3_R3);
        tv_duac_C3_R4 = (TextView) rootView.findViewById(R.id.tv_duac_C3_R4);
        tv_duac_C3_R5 = (TextView) rootView.findViewById(R.id.tv_duac_C3_R5);

        // All thirty rows start hidden so that, whatever the layout declares, only the rows that
        // visible() turns back on are seen.
        duac_F_R1.setVisibility(View.GONE);
        duac_F_R2.setVisibility(View.GONE);
        duac_F_R3.setVisibility(View.GONE);
        duac_F_R4.setVisibility(View.GONE);
        duac_F_R5.setVisibility(View.GONE);
        duac_F2_R1.setVisibility(View.GONE);
        duac_F2_R2.setVisibility(View.GONE);
        duac_F2_R3.setVisibility(View.GONE);
        duac_F2_R4.setVisibility(View.GONE);
        duac_F2_R5.setVisibility(View.GONE);
        duac_F3_R1.setVisibility(View.GONE);
        duac_F3_R2.setVisibility(View.GONE);
        duac_F3_R3.setVisibility(View.GONE);
        duac_F3_R4.setVisibility(View.GONE);
        duac_F3_R5.setVisibility(View.GONE);

        // The C rows are hidden the same way, since visible() turns F and C rows on in matching
        // sets.
        duac_C_R1.setVisibility(View.GONE);
        duac_C_R2.setVisibility(View.GONE);
        duac_C_R3.setVisibility(View.GONE);
        duac_C_R4.setVisibility(View.GONE);
        duac_C_R5.setVisibility(View.GONE);
        duac_C2_R1.setVisibility(View.GONE);
        duac_C2_R2.setVisibility(View.GONE);
        duac_C2_R3.setVisibility(View.GONE);
        duac_C2_R4.setVisibility(View.GONE);
        duac_C2_R5.setVisibility(View.GONE);
        duac_C3_R1.setVisibility(View.GONE);
        duac_C3_R2.setVisibility(View.GONE);
        duac_C3_R3.setVisibility(View.GONE);
        duac_C3_R4.setVisibility(View.GONE);
        duac_C3_R5.setVisibility(View.GONE);

        // Must come after the hiding above; visible() only switches rows on, so calling it earlier
        // would have its work undone.
        visible();

        // Without a network no request is made. The toast shows, the rows for the user type stay
        // visible, and every count view keeps its layout text, because neither getValue nor
        // getValueC is ever called.
        if (LocalObj.isNetworkAvailable() == false) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            // Only the F request starts here. The C request is started from this task's
            // onPostExecute, so the two run one after the other and show one dialog at a time.
            GetFirePendency getfirependency = new GetFirePendency();
            getfirependency.execute();
        }

        return rootView;
    }

    /**
     * Swaps fragment_container2's content for a new DuacWorkList, sliding it in from the right
     * while the current one leaves to the left. It needs the fragment attached for
     * getFragmentManager, and commit() throws IllegalStateException if the activity has already
     * saved its state.
     */
    public void fragmentNext() {
        DuacWorkList fire = new DuacWorkList();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        fragmentTransaction.replace(R.id.fragment_container2, fire);
        fragmentTransaction.commit();
    }


    /**
     * Shows rows according to LocalDataBase.UserType, which must not be null or equals throws. The
     * "A" check stands apart from the if-else chain below, and "A" matches none of that chain, so
     * "A" shows only row 1 of all six panels. In the chain, "FRDL1" gives row 5, "C" rows 2, 3 and
     * 4, "CON" rows 2 and 4, and "D" rows 2 and 3, each across all six panels; "CON", for example,
     * makes twelve rows visible. Any other type leaves every row hidden.
     */
    public void visible() {

        if (LocalDataBase.UserType.equals("A")) {
            duac_F_R1.setVisibility(View.VISIBLE);
            duac_F2_R1.setVisibility(View.VISIBLE);
            duac_F3_R1.setVisibility(View.VISIBLE);
            duac_C_R1.setVisibility(View.VISIBLE);
            duac_C2_R1.setVisibility(View.VISIBLE);
            duac_C3_R1.setVisibility(View.VISIBLE);
        }

        if (LocalDataBase.UserType.equals("FRDL1")) {
            duac_F_R5.setVisibility(View.VISIBLE);
            duac_F2_R5.setVisibility(View.VISIBLE);
            duac_F3_R5.setVisibility(View.VISIBLE);
            duac_C_R5.setVisibility(View.VISIBLE);
            duac_C2_R5.setVisibility(View.VISIBLE);
            duac_C3_R5.setVisibility(View.VISIBLE);
        } else if (LocalDataBase.UserType.equals("C")) {
            duac_F_R4.setVisibility(View.VISIBLE);
            duac_F2_R4.setVisibility(View.VISIBLE);
            duac_F3_R4.setVisibility(View.VISIBLE);
            duac_F_R2.setVisibility(View.VISIBLE);
            duac_F2_R2.setVisibility(View.VISIBLE);
            duac_F3_R2.setVisibility(View.VISIBLE);
            duac_F_R3.setVisibility(View.VISIBLE);
            duac_F2_R3.setVisibility(View.VISIBLE);
            duac_F3_R3.setVisibility(View.VISIBLE);
            duac_C_R4.setVisibility(View.VISIBLE);
            duac_C2_R4.setVisibility(View.VISIBLE);
            duac_C3_R4.setVisibility(View.VISIBLE);
            duac_C_R2.setVisibility(View.VISIBLE);
            duac_C2_R2.setVisibility(View.VISIBLE);
            duac_C3_R2.setVisibility(View.VISIBLE);
            duac_C_R3.setVisibility(View.VISIBLE);
            duac_C2_R3.setVisibility(View.VISIBLE);
            duac_C3_R3.setVisibility(View.VISIBLE);
        } else if (LocalDataBase.UserType.equals("CON")) {
            duac_F_R2.setVisibility(View.VISIBLE);
            duac_F2_R2.setVisibility(View.VISIBLE);
            duac_F3_R2.setVisibility(View.VISIBLE);
            duac_F_R4.setVisibility(View.VISIBLE);
            duac_F2_R4.setVisibility(View.VISIBLE);
            duac_F3_R4.setVisibility(View.VISIBLE);
            duac_C_R2.setVisibility(View.VISIBLE);
            duac_C2_R2.setVisibility(View.VISIBLE);
            duac_C3_R2.setVisibility(View.VISIBLE);
            duac_C_R4.setVisibility(View.VISIBLE);
            duac_C2_R4.setVisibility(View.VISIBLE);
            duac_C3_R4.setVisibility(View.VISIBLE);
        } else if (LocalDataBase.UserType.equals("D")) {
            duac_F_R2.setVisibility(View.VISIBLE);
            duac_F2_R2.setVisibility(View.VISIBLE);
            duac_F3_R2.setVisibility(View.VISIBLE);
            duac_F_R3.setVisibility(View.VISIBLE);
            duac_F2_R3.setVisibility(View.VISIBLE);
            duac_F3_R3.setVisibility(View.VISIBLE);
            duac_C_R2.setVisibility(View.VISIBLE);
            duac_C2_R2.setVisibility(View.VISIBLE);
            duac_C3_R2.setVisibility(View.VISIBLE);
            duac_C_R3.setVisibility(View.VISIBLE);
            duac_C2_R3.setVisibility(View.VISIBLE);
            duac_C3_R3.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs on the main thread from GetFirePendency.onPostExecute and covers the thirteen F counts
     * a reply can fill: four for each of the first two panels and five for the third. For example,
     * FR2 = "7" puts "7" in tv_duac_F_R2 and makes it clickable, while FR3 = "0" leaves
     * tv_duac_F_R3 as the layout has it. Row visibility is not touched here.
     */
    public void getValue() {

        // Each count is written and made clickable only when it is not the string "0". A "0" keeps
        // the layout's default text and gets no listener. The fields read here are set by
        // GetFirePendency; this method runs only after its status came back "true".
        if (!FR1.equals("0") || FR1.equals("null")) {
            tv_duac_F_R1.setText(FR1);
            tv_duac_F_R1.setOnClickListener(this);
        }
        if (!FR2.equals("0") || FR2.equals("null")) {
            tv_duac_F_R2.setText(FR2);
            tv_duac_F_R2.setOnClickListener(this);
        }
        if (!FR3.equals("0") || FR3.equals("null")) {
            tv_duac_F_R3.setText(FR3);
            tv_duac_F_R3.setOnClickListener(this);
        }
        if (!FR4.equals("0") || FR4.equals("null")) {
            tv_duac_F_R4.setText(FR4);
            tv_duac_F_R4.setOnClickListener(this);
        }
        if (!F2R1.equals("0") || F2R1.equals("null")) {
            tv_duac_F2_R1.setText(F2R1);
            tv_duac_F2_R1.setOnClickListener(this);
        }
        if (!F2R2.equals("0") || F2R2.equals("null")) {
            tv_duac_F2_R2.setText(F2R2);
            tv_duac_F2_R2.setOnClickListener(this);
        }
        if (!F2R3.equals("0") || F2R3.equals("null")) {
            tv_duac_F2_R3.setText(F2R3);
            tv_duac_F2_R3.setOnClickListener(this);
        }
        if (!F2R4.equals("0") || F2R4.equals("null")) {
            tv_duac_F2_R4.setText(F2R4);
            tv_duac_F2_R4.setOnClickListener(this);
        }
        if (!F3R1.equals("0") || F3R1.equals("null")) {
            tv_duac_F3_R1.setText(F3R1);
            tv_duac_F3_R1.setOnClickListener(this);
        }
        if (!F3R2.equals("0") || F3R2.equals("null")) {
            tv_duac_F3_R2.setText(F3R2);
            tv_duac_F3_R2.setOnClickListener(this);
        }
        if (!F3R3.equals("0") || F3R3.equals("null")) {
            tv_duac_F3_R3.setText(F3R3);
            tv_duac_F3_R3.setOnClickListener(this);
        }
        if (!F3R4.equals("0") || F3R4.equals("null")) {
            tv_duac_F3_R4.setText(F3R4);
            tv_duac_F3_R4.setOnClickListener(this);
        }
        if (!F3R5.equals("0") || F3R5.equals("null")) {
            tv_duac_F3_R5.setText(F3R5);
            tv_duac_F3_R5.setOnClickListener(this);
        }
    }

    /**
     * Applies the same rule as getValue to the thirteen C counts, and is called from
     * GetCompPendency.onPostExecute after its reply's Result came back "true". Any value other
     * than "0" is shown as text, "null" included: CR1 = "null" puts the word null in tv_duac_C_R1.
     */
    public void getValueC() {

        if (!CR1.equals("0") || CR1.equals("null")) {
            tv_duac_C_R1.setText(CR1);
            tv_duac_C_R1.setOnClickListener(this);
        }
        if (!CR2.equals("0") || CR2.equals("null")) {
            tv_duac_C_R2.setText(CR2);
            tv_duac_C_R2.setOnClickListener(this);
        }
        if (!CR3.equals("0") || CR3.equals("null")) {
            tv_duac_C_R3.setText(CR3);
            tv_duac_C_R3.setOnClickListener(this);
        }
        if (!CR4.equals("0") || CR4.equals("null")) {
            tv_duac_C_R4.setText(CR4);
            tv_duac_C_R4.setOnClickListener(this);
        }
        if (!C2R1.equals("0") || C2R1.equals("null")) {
            tv_duac_C2_R1.setText(C2R1);
            tv_duac_C2_R1.setOnClickListener(this);
        }
        if (!C2R2.equals("0") || C2R2.equals("null")) {
            tv_duac_C2_R2.setText(C2R2);
            tv_duac_C2_R2.setOnClickListener(this);
        }
        if (!C2R3.equals("0") || C2R3.equals("null")) {
            tv_duac_C2_R3.setText(C2R3);
            tv_duac_C2_R3.setOnClickListener(this);
        }
        if (!C2R4.equals("0") || C2R4.equals("null")) {
            tv_duac_C2_R4.setText(C2R4);
            tv_duac_C2_R4.setOnClickListener(this);
        }
        if (!C3R1.equals("0") || C3R1.equals("null")) {
            tv_duac_C3_R1.setText(C3R1);
            tv_duac_C3_R1.setOnClickListener(this);
        }
        if (!C3R2.equals("0") || C3R2.equals("null")) {
            tv_duac_C3_R2.setText(C3R2);
            tv_duac_C3_R2.setOnClickListener(this);
        }
        if (!C3R3.equals("0") || C3R3.equals("null")) {
            tv_duac_C3_R3.setText(C3R3);
            tv_duac_C3_R3.setOnClickListener(this);
        }
        if (!C3R4.equals("0") || C3R4.equals("null")) {
            tv_duac_C3_R4.setText(C3R4);
            tv_duac_C3_R4.setOnClickListener(this);
        }
        if (!C3R5.equals("0") || C3R5.equals("null")) {
            tv_duac_C3_R5.setText(C3R5);
            tv_duac_C3_R5.setOnClickListener(this);
        }
    }

    /**
     * Only the last-shown dialog is tracked. That is enough because the tasks run one after the
     * other and each dismisses its own dialog when it is done.
     */
    @Override
    public void onDestroyView() {
        // The counts' progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (pendencyDialog != null && pendencyDialog.isShowing())
            pendencyDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void doBack() {
        // Handles a back press from the host activity by handing a new HomeAfterLogin and
        // LocalDataBase.Tag_Home to the activity's changefragmentwithoutanim. The cast needs the
        // fragment still attached to a WorkActivity.
        HomeAfterLogin customeTransctions = new HomeAfterLogin();
        ((WorkActivity) getActivity()).changefragmentwithoutanim(customeTransctions,
                LocalDataBase.Tag_Home);
    }

    /**
     * Fetches the F counts. AsyncTask runs onPreExecute and onPostExecute on the main thread and
     * doInBackground on a worker thread. So the URL is built and the dialog shown before the
     * request goes out, and the fields the worker sets are read only after it has finished.
     */
    public class GetFirePendency extends AsyncTask<String, String, PendencyModel> {

        /**
         * Built with the activity as context when the task object is made; onCreateView, the only
         * place that creates this task, does so while the fragment is attached.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        /**
         * Per-task state shared between the worker and onPostExecute. Result starts as "" but is
         * replaced by the service call's return value. WebMessage stays "" unless parsing reaches
         * the reply's Result key, and "" sends onPostExecute to its error branch.
         */
        String Result = "", url = "", WebResponse = "", WebMessage = "";
        /**
         * Set only when the reply parses; getJSONArray throws instead of returning null, so after
         * a successful read none of them is null.
         */
        JSONArray arraySubmit = null, arrayForward = null, arrayPendency = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing..........");
            // Back presses cannot cancel this dialog; only onPostExecute or onDestroyView closes
            // it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Recorded so onDestroyView can close the dialog if the view goes away before the
            // request finishes.
            pendencyDialog = progressDialog;

            // Query string appended to the base URL from resources. It carries the AppLoginId,
            // AppPassword and WSName string resources, then the office, user type and designation
            // held in LocalDataBase. PendencyType=F is the only part that differs from
            // GetCompPendency's request.
            url = getString(R.string.Url_Duac_Pendency);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "OfficeId=" + LocalDataBase.OfficeId + "&";
            url += "OfficeUserType=" + LocalDataBase.UserType + "&";
            // DesignationID must hold a whole number; otherwise parseInt throws
            // NumberFormatException here on the main thread, before any request is made, and
            // nothing here catches it.
            url += "DesignationId=" + Integer.parseInt(LocalDataBase.DesignationID) + "&";
            url += "PendencyType=F";
            // The assembled string is passed through Url.GetUrl, and the result is what
            // doInBackground requests.
            url = Url.GetUrl(url);
        }

        @Override
        protected PendencyModel doInBackground(String... params) {

            JSONParser jsonParser = new JSONParser();
            // A null return means no reply: parsing is skipped, and onPostExecute shows the
            // server-error toast without starting the C request.
            Result = jsonParser.makeServiceCall(url, 1);


            try {
                if (Result != null) {

                    // A reply that isn't a JSON object, or that lacks any key read below, throws
                    // JSONException and ends parsing at that point.
                    JSONObject jsonObjectlogin = new JSONObject(Result);

                    // The reply's Result value goes into WebMessage and its Message value into
                    // WebResponse; onPostExecute branches on WebMessage.
                    WebMessage = jsonObjectlogin.getString("Result");
                    WebResponse = jsonObjectlogin.getString("Message");
                    // All three lists are fetched before any is parsed. A missing or non-array key
                    // for any of them therefore leaves every F count at its previous value, which
                    // is "0" on a new fragment.
                    arraySubmit = jsonObjectlogin.getJSONArray("DUACSubmitPendencyList");
                    arrayForward = jsonObjectlogin.getJSONArray("DUACForwardPendencyList");
                    arrayPendency = jsonObjectlogin.getJSONArray("DUACPendencyDetailList");

				/* 1 */
                    if (arraySubmit != null && arraySubmit.length() > 0) {
                        // Only the first element of the submit list is read, and only when the
                        // list is non-empty; a list of three objects fills FR1 to FR4 from the
                        // first and ignores the rest.
                        for (int i = 0; i < 1; i++) {
                            JSONObject jsonObjectPendencyDetail = arraySubmit.getJSONObject(i);

                            // All four values are read before any is assigned, so a missing key in
                            // this object stops parsing and leaves FR1 to FR4 unchanged.
                            String TotalWork = jsonObjectPendencyDetail.getString("TotalWork");
                            String PendingForward = jsonObjectPendencyDetail.getString("PendingForward");
                            String PendingSentBack = jsonObjectPendencyDetail.getString("PendingSentBack");
                            String PendingApproval = jsonObjectPendencyDetail.getString("PendingApproval");

                            FR1 = TotalWork;
                            FR2 = PendingForward;
                            FR3 = PendingSentBack;
                            FR4 = PendingApproval;

                        }
                    }

				/* 2 */
                    for (int i = 0; i < arrayForward.length(); i++) {
                        // Unlike the first list, this loop walks every element and each one
                        // overwrites F2R1 to F2R4, so the last one wins. With two objects holding
                        // TotalWork "5" and "9", F2R1 ends as "9"; an empty list leaves the fields
                        // as they were.
                        JSONObject jsonObjectPendencyDetail = arrayForward.getJSONObject(i);

                        String TotalWork = jsonObjectPendencyDetail.getString("TotalWork");
                        String PendingForward = jsonObjectPendencyDetail.getString("PendingForward");
                        String PendingSentBack = jsonObjectPendencyDetail.getString("PendingSentBack");
                        String PendingApproval = jsonObjectPendencyDetail.getString("PendingApproval");


                        F2R1 = TotalWork;
                        F2R2 = PendingForward;
                        F2R3 = PendingSentBack;
                        F2R4 = PendingApproval;

                    }
				/* 3 */
                    for (int i = 0; i < arrayPendency.length(); i++) {
                        // The third list follows the same last-one-wins rule and also carries
                        // TotalPendingWork.
                        JSONObject jsonObjectPendencyDetail = arrayPendency.getJSONObject(i);

                        String TotalWork = jsonObjectPendencyDetail.getString("TotalWork");
                        String PendingForward = jsonObjectPendencyDetail.getString("PendingForward");
                        String PendingSentBack = jsonObjectPendencyDetail.getString("PendingSentBack");
                        String PendingApproval = jsonObjectPendencyDetail.getString("PendingApproval");
                        String TotalPendingWork = jsonObjectPendencyDetail.getString("TotalPendingWork");

                        F3R1 = TotalWork;
                        F3R2 = PendingForward;
                        F3R3 = PendingSentBack;
                        F3R4 = PendingApproval;
                        // F3R5 is the only fifth-row F count that any reply fills.
                        F3R5 = TotalPendingWork;
                    }
                }

            } catch (NullPointerException e) {
                // Every catch only reads the top stack frame's line number into a local, so
                // failures stay silent. Counts assigned before the exception remain, and
                // onPostExecute decides from Result and WebMessage alone.
                int k = 0;
                StackTraceElement[] Trace = e.getStackTrace();
                k = Trace[0].getLineNumber();
            } catch (IllegalStateException e) {
                int k = 0;
                StackTraceElement[] Trace = e.getStackTrace();
                k = Trace[0].getLineNumber();
            } catch (JSONException e) {
                int k = 0;
                StackTraceElement[] Trace = e.getStackTrace();
                k = Trace[0].getLineNumber();
            } catch (RuntimeException e) {
                int k = 0;
                StackTraceElement[] Trace = e.getStackTrace();
                k = Trace[0].getLineNumber();
            } catch (Exception e) {
                int k = 0;
                StackTraceElement[] Trace = e.getStackTrace();
                k = Trace[0].getLineNumber();
            }

            // Always null; onPostExecute ignores its argument and reads the task's fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(PendencyModel result) {
            super.onPostExecute(result);
            // The check avoids dismissing a dialog that is no longer showing. A screen left while
            // the call ran (e.g. turned) has closed it already in onDestroyView, and shows nothing
            // more.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (getActivity() == null)
                return;

            // Once the activity is known to exist, every outcome except a null reply starts the C
            // request. "true" first shows the F counts, and "false" starts it without showing
            // them. Any other value, including the "" left when parsing stopped before the Result
            // key, shows the server-error toast and then starts it. A null reply shows the toast
            // and stops, so the C counts are never fetched.
            if (Result != null) {
                if (WebMessage != null && WebMessage.equals("true")) {
                    getValue();

                    // The C task is created here, after the activity check, so its dialog gets a
                    // live activity; that dialog opens only after this task's own dialog was
                    // dismissed above.
                    GetCompPendency compPendency = new GetCompPendency();
                    compPendency.execute();
                } else if (WebMessage != null && WebMessage.equals("false")) {
                    GetCompPendency compPendency = new GetCompPendency();
                    compPendency.execute();
                } else {
                    Toast.makeText(getActivity(), Message.ServerError, Toast.LENGTH_SHORT).show();
                    GetCompPendency compPendency = new GetCompPendency();
                    compPendency.execute();
                }
            } else {
                Toast.makeText(getActivity(), Message.ServerError, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches the C counts the same way GetFirePendency fetches the F counts, writing the C fields
     * instead, and starts nothing further when it finishes.
     */
    public class GetCompPendency extends AsyncTask<String, String, PendencyModel> {

        /**
         * Built when GetFirePendency.onPostExecute creates this task, after that method has
         * checked that the activity still exists.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String Result = "", url = "", WebResponse = "", WebMessage = "";
        JSONArray arraySubmit = null, arrayForward = null, arrayPendency = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing..........");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // This dialog replaces the F task's dialog as the one onDestroyView closes; the F
            // dialog was already dismissed before this task was created.
            pendencyDialog = progressDialog;

            url = getString(R.string.Url_Duac_Pendency);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "OfficeId=" + LocalDataBase.OfficeId + "&";
            url += "OfficeUserType=" + LocalDataBase.UserType + "&";
            // DesignationID has the same whole-number requirement here as in the F task.
            url += "DesignationId=" + Integer.parseInt(LocalDataBase.DesignationID) + "&";
            // PendencyType=C is the only difference from the F request; the other parameters are
            // read again from resources and LocalDataBase at this point.
            url += "PendencyType=C";
            url = Url.GetUrl(url);
        }

        @Override
        protected PendencyModel doInBackground(String... params) {

            JSONParser jsonParser = new JSONParser();
            // A null reply skips parsing, and onPostExecute then shows the server-error toast.
            Result = jsonParser.makeServiceCall(url, 1);


            try {
                if (Result != null) {

                    JSONObject jsonObjectlogin = new JSONObject(Result);

                    WebMessage = jsonObjectlogin.getString("Result");
                    WebResponse = jsonObjectlogin.getString("Message");
                    // As in the F task, a missing or non-array list key stops parsing before any C
                    // count is assigned.
                    arraySubmit = jsonObjectlogin.getJSONArray("DUACSubmitPendencyList");
                    arrayForward = jsonObjectlogin.getJSONArray("DUACForwardPendencyList");
                    arrayPendency = jsonObjectlogin.getJSONArray("DUACPendencyDetailList");

				/* 1 */
                    if (arraySubmit != null && arraySubmit.length() > 0) {
                        // Only the submit list's first element is read, into CR1 to CR4.
                        for (int i = 0; i < 1; i++) {
                            JSONObject jsonObjectPendencyDetail = arraySubmit.getJSONObject(i);

                            String TotalWork = jsonObjectPendencyDetail.getString("TotalWork");
                            String PendingForward = jsonObjectPendencyDetail.getString("PendingForward");
                            String PendingSentBack = jsonObjectPendencyDetail.getString("PendingSentBack");
                            String PendingApproval = jsonObjectPendencyDetail.getString("PendingApproval");

                            CR1 = TotalWork;
                            CR2 = PendingForward;
                            CR3 = PendingSentBack;
                            CR4 = PendingApproval;

                        }
                    }

				/* 2 */
                    for (int i = 0; i < arrayForward.length(); i++) {
                        // The last element wins for C2R1 to C2R4, and an empty list leaves them
                        // unchanged.
                        JSONObject jsonObjectPendencyDetail = arrayForward.getJSONObject(i);

                        String TotalWork = jsonObjectPendencyDetail.getString("TotalWork");
                        String PendingForward = jsonObjectPendencyDetail.getString("PendingForward");
                        String PendingSentBack = jsonObjectPendencyDetail.getString("PendingSentBack");
                        String PendingApproval = jsonObjectPendencyDetail.getString("PendingApproval");


                        C2R1 = TotalWork;
                        C2R2 = PendingForward;
                        C2R3 = PendingSentBack;
                        C2R4 = PendingApproval;

                    }
				/* 3 */
                    for (int i = 0; i < arrayPendency.length(); i++) {
                        // The last element wins for C3R1 to C3R5, with the fifth value taken from
                        // TotalPendingWork.
                        JSONObject jsonObjectPendencyDetail = arrayPendency.getJSONObject(i);

                        String TotalWork = jsonObjectPendencyDetail.getString("TotalWork");
                        String PendingForward = jsonObjectPendencyDetail.getString("PendingForward");
                        String PendingSentBack = jsonObjectPendencyDetail.getString("PendingSentBack");
                        String PendingApproval = jsonObjectPendencyDetail.getString("PendingApproval");
                        String TotalPendingWork = jsonObjectPendencyDetail.getString("TotalPendingWork");

                        C3R1 = TotalWork;
                        C3R2 = PendingForward;
                        C3R3 = PendingSentBack;
                        C3R4 = PendingApproval;
                        C3R5 = TotalPendingWork;
                    }
                }

            } catch (NullPointerException e) {
                // Failures are swallowed as in the F task, and counts set before the exception
                // stay.
                int k = 0;
                StackTraceElement[] Trace = e.getStackTrace();
                k = Trace[0].getLineNumber();
            } catch (IllegalStateException e) {
                int k = 0;
                StackTraceElement[] Trace = e.getStackTrace();
                k = Trace[0].getLineNumber();
            } catch (JSONException e) {
                int k = 0;
                StackTraceElement[] Trace = e.getStackTrace();
                k = Trace[0].getLineNumber();
            } catch (RuntimeException e) {
                int k = 0;
                StackTraceElement[] Trace = e.getStackTrace();
                k = Trace[0].getLineNumber();
            } catch (Exception e) {
                int k = 0;
                StackTraceElement[] Trace = e.getStackTrace();
                k = Trace[0].getLineNumber();
            }

            // Always null; onPostExecute reads the task's fields instead of its argument.
            return null;
        }

        @Override
        protected void onPostExecute(PendencyModel result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // With no activity left the task stops here, so no toast is shown for a detached
            // fragment.
            if (getActivity() == null)
                return;

            // "true" shows the C counts, and "false" shows nothing and no toast. Any other value,
            // or a null reply, shows the server-error toast. Either way this ends the chain of
            // requests.
            if (Result != null) {
                if (WebMessage != null && WebMessage.equals("true")) {
                    getValueC();

                } else if (WebMessage != null && WebMessage.equals("false")) {

                } else {
                    Toast.makeText(getActivity(), Message.ServerError, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), Message.ServerError, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {


    }
}
