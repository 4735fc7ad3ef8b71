/*
 * Report screen fragment that inflates the report list layout and registers itself with
 * WorkActivity as the back-press handler. On creation it calls visibile, then clickcount only when
 * AppClass reports a network, and then pageNameAppCrash either way. Going back swaps in the home
 * fragment.
 */
package com.fennenor.AfterLogin.Accounts.Report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

public class Report extends Fragment implements WorkActivity.OnBackPressedListener{
	View rootView;
	String StPageName = "MonthlyReport";
	AppClass LocalObj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.report_list,container, false);
		
		((WorkActivity) getActivity()).setOnBackPressedListener(this);
		
		LocalObj = (AppClass) getActivity().getApplication();

		visibile();
		
		// Without a network, only a toast appears and clickcount is skipped; pageNameAppCrash
		// still runs.
		if (!LocalObj.isNetworkAvailable()) {
			Toast.makeText(getActivity(), Message.Internet_Message,Toast.LENGTH_SHORT).show();
		} else {
			clickcount();
		}
		
		pageNameAppCrash();
		
		return rootView;
	}
	
	public void visibile(){
		
	}
	
	public void clickcount() {
		

	}

	public void pageNameAppCrash() {

	}

	@Override
	public void doBack() {
		HomeAfterLogin LHomeAfterLogin = new HomeAfterLogin();
		((WorkActivity) getActivity()).changefragmentwithoutanim(LHomeAfterLogin,LocalDataBase.Tag_Home);
	}
}
