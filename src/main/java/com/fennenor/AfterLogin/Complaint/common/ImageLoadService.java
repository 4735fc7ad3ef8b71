/*
 * Uploads a reply image and reply text for one complaint to a SOAP endpoint from a started
 * service, then stops the service. Each start command launches one background task that reads the
 * complaint id, image string and reply text from static fields of DetailAssignReply, so those
 * fields must be set before the service is started. The task looks for a result value in the
 * parsed response and records a user message if an exception is thrown. On the main thread it
 * shows that message and calls stopSelf.
 */
package com.fennenor.AfterLogin.Complaint.common;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fennenor.HelperClasses.CallService;
import com.fennenor.HelperClasses.XMLParser;
import com.fennenor.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ImageLoadService extends Service{
	/**
	 * Failure text written by the background task and read, then cleared, in onPostExecute; an
	 * empty string means there is no error to show.
	 */
	String WebMessage = "";
	  /*** Uniq Id for notification */
    public static final int NOTIF_ID = 56; 
	/**
	 * Binding is not supported; returning null means clients can only start this service, not bind
	 * to it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		accessWebServiceReplayAndCloseImage();
		// With START_NOT_STICKY, if the process is killed the system does not recreate the service
		// to redo the upload.
		return START_NOT_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	
	public void accessWebServiceReplayAndCloseImage() {
		SoapAccessReplayAndCloseImage worker = new SoapAccessReplayAndCloseImage();
		worker.execute("USD", "LKR");

	}

	public void notification() {
	}

	
	private class SoapAccessReplayAndCloseImage extends AsyncTask<String, Void, String> {
		 private ProgressDialog dialog = new ProgressDialog(ImageLoadService.this);
		protected void onPreExecute() {
		}

		protected String doInBackground(String... urls) {
			String url = "", Result = null;
			try {
				// Create Request to server and get response

				url = getResources().getString(R.string.url);

				// The reply text is HTML-encoded, so characters such as < or & in it stay as text
				// inside the XML envelope.
				String requestString = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
						+ "<soap:Body>"
						+ "<UpdateReplyImage xmlns=\"https://pwd.example/\">"
						+ "<ID>"+DetailAssignReply.CompIdAtValuePage+"</ID>"
						+ "<Image>"+DetailAssignReply.imgString1+"</Image>"
						+ "<AppLoginID>YOUR_APP_LOGIN_ID </AppLoginID>"
						+ "<Reply>"+TextUtils.htmlEncode(String.valueOf(DetailAssignReply.ReplayCommentOf1))+"</Reply>"
						+ "<AppPassword> YOUR_APP_PASSWORD</AppPassword>"
						+ "</UpdateReplyImage>"
						+ "</soap:Body>"
						+ "</soap:Envelope>";
				
				
				System.out.println("ComplaintsIdiiiiiiiiiiiii    "+DetailAssignReply.CompIdAtValuePage);
				System.out.println("ComplaintsImagegggggggggg     "+DetailAssignReply.imgString1);
				String replayImage = CallService.call(url, requestString, "https://pwd.example/UpdateReplyImageCPCB");

	    
				XMLParser xmlParser = new XMLParser();
				Document docWebSite = xmlParser.getDomElement(replayImage);

				NodeList nlWeb = docWebSite.getElementsByTagName("UpdateReplyImageResponse ");
				for (int i = 0; i < nlWeb.getLength(); i++) {
					Element m = (Element) nlWeb.item(i);
	      			   
					NodeList nlWebValue = m.getElementsByTagName("UpdateReplyImageResult");

				for (int j = 0; j < nlWebValue.getLength(); j++) {
					// If several result elements match, the last one's text is kept; Result stays
					// null when none is found or the call throws.
					Result = nlWebValue.item(j).getTextContent();
						

				}
			}  

		} catch (NullPointerException e) {
			dialog.dismiss();
			// All three exception paths set the same message, which onPostExecute turns into a
			// toast.
			WebMessage = "There seems to be a network issue.";
		} catch (RuntimeException e) {
			dialog.dismiss();
			WebMessage = "There seems to be a network issue.";
		} catch (Exception e) {
			dialog.dismiss();
			WebMessage = "There seems to be a network issue.";
		}
			Log.e("bhd", ""+Result);
			return Result;
	}

	/**
	 * The result is only printed and is not reported back to the caller; a failed upload is shown
	 * here, on the main thread, as a toast. Either way the service then stops itself.
	 */
	protected void onPostExecute(String result) {
		System.out.println("image result Replay Close "+result);
		if (!WebMessage.equals("")) {
			Toast.makeText(ImageLoadService.this, WebMessage, Toast.LENGTH_SHORT).show();
			// Cleared so that a later run of the task does not show this message again.
			WebMessage = "";
		}
		stopSelf();
	}
	}
	
	

}
