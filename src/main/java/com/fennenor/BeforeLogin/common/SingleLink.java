/*
 * Shows the web page at LocalLinks.ShowLink in a WebView with JavaScript and DOM storage on, and
 * hands any download to another app through an ACTION_VIEW intent. Setup hides both the page and
 * the no-internet panel, then shows one of them according to AppClass.isNetworkAvailable. The
 * retry button replaces this screen with a new SingleLink, which runs setup again. An exception
 * during WebView setup opens networkAlert, which offers to go back to the pre-login home screen.
 * The back action goes to the home screen or the multiple-links screen, depending on
 * LocalDataBase.Come_From.
 */
package com.fennenor.BeforeLogin.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.HelperClasses.AppClass;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.LocalLinks;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

public class SingleLink extends Fragment implements HomeActivity.OnBackPressedListener
{
	private WebView webview;
	TextView jtv_retry;
	AppClass appClass;
   // Crash catching code.
    String StPageName="SingleLink";
    LinearLayout jll_no_Internet;
    SharedPreferences sharedPreferences,sharedUserDetail;
    SharedPreferences.Editor editor;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View myFragmentView = inflater.inflate(R.layout.layout_single_web, container, false);

        appClass = (AppClass) getActivity().getApplication();

        ((HomeActivity)getActivity()).setOnBackPressedListener(this);

        webview = (WebView) myFragmentView.findViewById(R.id.webView);
        jtv_retry = (TextView) myFragmentView.findViewById(R.id.tv_retry_singlepage);
        jll_no_Internet = (LinearLayout) myFragmentView.findViewById(R.id.ll_nonet_singlepage);

        // Both views start hidden, and the network check further down makes exactly one of them
        // visible.
        jll_no_Internet.setVisibility(View.GONE);
        webview.setVisibility(View.GONE);


        try
        {
            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // handing each link to an external browser.
            webview.setWebViewClient(new WebViewClient());
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            // The load starts before the network check, so it is attempted even when the
            // no-internet panel ends up covering the screen.
            webview.loadUrl(LocalLinks.ShowLink);

                // The WebView does not save files itself here; each download URL is passed to
                // whatever installed app handles ACTION_VIEW for it.
                webview.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app can open this link, so the download is skipped.
                        }
                    }
                });

        }
        catch(NullPointerException e) {
            networkAlert(Message.ServerError);
        }

        catch(IllegalStateException e) {
            networkAlert(Message.ServerError);
        }
        catch(RuntimeException e) {
            networkAlert(Message.ServerError);
        }
        catch (Exception e) {
            networkAlert(Message.ServerError);
        }

        // Decides visibility only; it does not stop or restart the load started above.
        if(!appClass.isNetworkAvailable())
        {
            jll_no_Internet.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        }
        else
        {
            jll_no_Internet.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
        }
        jtv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While offline, the retry button only shows a toast; once the network is back, a
                // new SingleLink replaces this one and runs the whole setup again.
                if(!appClass.isNetworkAvailable())
                {
                    Toast.makeText(getActivity(), Message.OpenNetwork,Toast.LENGTH_SHORT).show();
                }
                else
                {
                    SingleLink aScreen = new SingleLink();
                    ((HomeActivity)getActivity()).changefragment(aScreen,LocalDataBase.Tag_SingleLink);                }
            }
        });

        // Code for app crash activity
        pageNameAppCrash();

        return myFragmentView;
    }
    /**
     * Configures the shared yes/no layout as an error dialog: the logo and second header are
     * hidden, and the buttons read "Try again" and "Cancel". "Try again" dismisses the dialog and
     * switches to HomeBeforeLogin without animation; it does not reload the page. "Cancel" only
     * dismisses.
     */
    public void networkAlert(String StMessage)
    {
        final Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialogue_yes_no);


        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message"+StMessage);
        TextView textView_Message=(TextView)dialog.findViewById(R.id.dialog_header);
        TextView textView_Yes=(TextView)dialog.findViewById(R.id.tv_yes);
        TextView jtv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView try_again = (TextView) dialog.findViewById(R.id.dialog_header_2);

        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        ImageView jimage = (ImageView) dialog.findViewById(R.id.logo);
        jimage.setVisibility(View.GONE);
        textView_Message.setText(StMessage);
        textView_Yes.setText("Try again");
        jtv_no.setText("Cancel");
        linearLayout.setVisibility(View.VISIBLE);
        try_again.setVisibility(View.GONE);
        try_again.setText("You want to discard the change?");

        textView_Yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                HomeBeforeLogin aScreen = new HomeBeforeLogin();
                ((HomeActivity)getActivity()).changefragmentwithoutAnimaton(aScreen, LocalDataBase.Tag_HomeBeforLogin);
            }
        });
        jtv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    // Crash catching code.
    public void pageNameAppCrash()
    {
        // Records "SingleLink" as the current page under LocalDataBase.PageName, committed
        // synchronously in the same way as on the privacy screen.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", getActivity().MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail",getActivity(). MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();
    }
    @Override
    public void doBack() {
        if (LocalDataBase.Come_From.equals("1")) {

            HomeBeforeLogin aScreen = new HomeBeforeLogin();
            ((HomeActivity) getActivity()).backFragment(aScreen, LocalDataBase.Tag_HomeBeforLogin);
        }
        else
        {
            MultipleLink aScreen = new MultipleLink();
            ((HomeActivity) getActivity()).backFragment(aScreen, LocalDataBase.Tag_MultiLink);
        }
    }
}
