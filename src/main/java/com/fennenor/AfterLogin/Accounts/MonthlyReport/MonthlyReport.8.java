package com.fennenor.AfterLogin.Accounts.MonthlyReport;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter.AdapterForForm54;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.LocalDataBase.LocalDataBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyReport extends Fragment implements WorkActivity.OnBackPressedListener {
    
 String WebResponse,WebMessage,WebOfficeName;
TextView HeadingReport,Tv_Division54,Tv_Division542,Tv_Division246,Tv_Division146,Tv_Division46;
LinearLayout Form,Form1,Form2,Form3,LLMAD;
ListView Lv_F54;
ArrayList<ReportModel> modelCircular541,modelCircular54;
AdapterForForm54 adapter541;

String DivID="0",FinYear="0",FinMonth="0";

	int i=0;
  
	
	/**************** Form 54 Start****************/
	// Loads the Form 54 report for the selected division, year and month and shows it.
	public class CallForm54 extends AsyncTask<String, String, String>
    {
    String url,Result;
    ProgressDialog progressDialog;
    JSONObject jsonObject;
    JSONArray jsonArray=null;

    String TypeIdName="",
    MajorHeadId="",
    MajorHeadName1st="",
    MinorHeadName="",
    Schedule="",
    Receipt="",
    Payment="",
    OpeningBalance="",
    ClosingBalance="",TypeIdmatch="";
    int RowCount=0,Count=0;
 @Override
 protected void onPreExecute() {
  super.onPreExecute();
  // Not cancelable, so the user cannot dismiss it while loading. It is closed in onPostExecute.
  progressDialog = new ProgressDialog(getActivity());
  progressDialog.setTitle("Please wait");
  progressDialog.setMessage("Processing....");
  progressDialog.setCancelable(false);
  progressDialog.show();
  // Path segments run division, financial year, then month. Unchanged selections go out as "0".
  url="https://reports.example/api/Account/"+
  "Form54/"+"{AppLoginId}/{AppPassword}/{WSName}/"+DivID+"/"+FinYear+"/"+FinMonth;
 
  
 }
 
  @Override
  protected String doInBackground(String... params)
  {

      Result = new JSONParser().makeServiceCall(url, 1);

   if (Result != null)
   {
    
    try{
     this.jsonObject = new JSONObject(Result);
     WebResponse=jsonObject.getString("Result");
     WebMessage=this.jsonObject.getString("Message");
     WebOfficeName=this.jsonObject.getString("SelectedOfficeName");
     
     if(WebResponse.equals("true"))
        {
         jsonArray = new JSONObject(Result).getJSONArray("GetForm54ReportList");
               
               int Count1=jsonArray.length();
               // Only modelCircular54 is emptied here. modelCircular541 is not cleared in this
               // method, so the rows built below are appended after whatever it already holds.
               modelCircular54.clear();
  
                    JSONObject r1;
                    String PaymentId,TENo,Remarks,OlPaymentId="";
                    // One entry per distinct payment
                    for (int i = 0; i <Count1; i++) 
                    {
                        ReportModel xMode= new ReportModel();

                    r1=jsonArray.getJSONObject(i);                           
                     PaymentId=r1.getString("PaymentId");
                     TENo=r1.getString("TENo");
                     Remarks=r1.getString("Remarks");
                                     
                       
	                    // Entries collapse only when equal PaymentIds are adjacent. Rows are
	                    // expected grouped by payment, and a PaymentId that reappears after a
	                    // different one gets a second entry.
	                    if(!PaymentId.equals(OlPaymentId))
	                    {
	                        xMode.setSet1(TENo);
	                        xMode.setSet2(Remarks);
	                        xMode.setSet3(PaymentId);
	                        modelCircular54.add(xMode);
	                        OlPaymentId=PaymentId;
	                        
	                    }
                    }
                    
                    String DRMajorHead="",DRMinorHead="",DRAmount=""
                    		,CRMajorHead="",CRMinorHead="",CRAmount="";
                    float Tol_DRAmount=0,Tol_CRAmount=0;
                    float TDRAmount=0,TCRAmount=0;
                    int Count2=jsonArray.length();
                // Output per payment is its detail rows, a Total row, and a Remarks row when one
                // applies. After all payments come one blank row and a Grand Total row. Every
                // payment rescans all rows, so 3 payments over 10 rows means 30 row reads.
                for (int k = 0; k < modelCircular54.size(); k++) 
                {
                	String Remarks2="";
                	// Per-payment totals restart for each payment while the grand totals keep
                	// running.
                	TDRAmount=0;TCRAmount=0;
                	 
                	for (int i = 0; i < Count2; i++) 
                     {
                         ReportModel xMode1= new ReportModel();

                     r1=jsonArray.getJSONObject(i);                           
                      PaymentId=r1.getString("PaymentId");
                      TENo=r1.getString("TENo");
                      String VoucherDate=r1.getString("VoucherDate");
                      DRMajorHead=r1.getString("DRMajorHead");
                      DRMinorHead=r1.getString("DRMinorHead");
                      DRAmount=r1.getString("DRAmount");
                      
                      CRMajorHead=r1.getString("CRMajorHead");
                      CRMinorHead=r1.getString("CRMinorHead");
                      CRAmount=r1.getString("CRAmount");
                                      
                        
 	                    if(PaymentId.equals(modelCircular54.get(k).getSet3()))
 	                    {
 	                    	
 	                    	// When several rows share a payment, the Remarks of the last matching
 	                    	// row wins.
 	                    	Remarks2=r1.getString("Remarks");
 	                      
 	                        // Set1 to Set5 hold the debit side and Set6 to Set10 the credit side.
 	                        // Both sides repeat the same voucher date and TE number.
 	                        xMode1.setSet1(VoucherDate);
 	                        xMode1.setSet2(TENo);
 	                        xMode1.setSet3(DRMajorHead);
 	                        xMode1.setSet4(DRMinorHead);
 	                        xMode1.setSet5(DRAmount);
 	                        xMode1.setSet6(VoucherDate);
 	                        xMode1.setSet7(TENo);
 	                        xMode1.setSet8(CRMajorHead);
 	                        xMode1.setSet9(CRMinorHead);
 	                        xMode1.setSet10(CRAmount);
 	                        modelCircular541.add(xMode1);
 	                       // A missing amount, as "null" or empty text, counts as 0. Any other
 	                       // non-numeric text makes Float.valueOf throw NumberFormatException,
 	                       // which the RuntimeException catch turns into WebResponse "false".
 	                       TDRAmount+=Float.valueOf(DRAmount.equals("null")?"0":DRAmount.equals("")?"0":DRAmount);
 	                       DRAmount=(DRAmount.equals("null")?"0":DRAmount.equals("")?"0":DRAmount);
 	                       
 	                    
 	                        // Grand totals add across all payments, so they equal the sum of the
 	                        // per-payment totals. Totals of 100.5 and 50 give 150.5.
 	                        Tol_DRAmount+=Float.valueOf(DRAmount);
						
						TCRAmount+=Float.valueOf((CRAmount.equals("null")?"0":CRAmount.equals("")?"0":CRAmount));
						CRAmount=(CRAmount.equals("null")?"0":CRAmount.equals("")?"0":CRAmount);
 	                        Tol_CRAmount+=Float.valueOf(CRAmount);
						
	                      
 	                    }
                     }
                	 
                	 // Set total amount 
                	 ReportModel xMode1= new ReportModel();
                	 xMode1.setSet1("");
                	 xMode1.setSet2("");
                	 xMode1.setSet3("");
                	 xMode1.setSet4("Total");
                	 // Float text always carries a decimal part, so 100 shows as "100.0", and
                	 // values from 10^7 upward print in exponent form such as "1.0E7".
                	 xMode1.setSet5(String.valueOf(TDRAmount));
                	 xMode1.setSet6("");
                	 xMode1.setSet7("");
                	 xMode1.setSet8("");
                	 xMode1.setSet9("Total");
                	 xMode1.setSet10(String.valueOf(TCRAmount));
                	 modelCircular541.add(xMode1);
                	  // JSON null arrives from getString as the text "null", so it is excluded
                	  // along with empty remarks.
                	  if(!Remarks2.equals("") && !Remarks2.equals("null"))
                   {
                      ReportModel xMode= new ReportModel();
                      xMode.setSet1("Remarks");
                      xMode.setSet2(Remarks2);
                      xMode.setSet3("");
                      xMode.setSet4("");
                      xMode.setSet5("");
                      xMode.setSet6("");
                      xMode.setSet7("");
                      xMode.setSet8("");
                      xMode.setSet9("");
                      xMode.setSet10("");
                      modelCircular541.add(xMode);
                   }
                     	
                }
                //Blank separator row
                ReportModel xMode1= new ReportModel();
                xMode1.setSet1("");
                xMode1.setSet2("");
                xMode1.setSet3("");
                xMode1.setSet4("");
                xMode1.setSet5("");
                xMode1.setSet6("");
                xMode1.setSet7("");
                xMode1.setSet8("");
                xMode1.setSet9("");
                xMode1.setSet10("");
                modelCircular541.add(xMode1);
                //Set Grand total
            xMode1= new ReportModel();
                xMode1.setSet1("");
                xMode1.setSet2("");
                xMode1.setSet3("");
                xMode1.setSet4("Grand Total");
                xMode1.setSet5(String.valueOf(Tol_DRAmount));
                xMode1.setSet6("");
                xMode1.setSet7("");
                xMode1.setSet8("");
                xMode1.setSet9("Grand Total");
                xMode1.setSet10(String.valueOf(Tol_CRAmount));
                modelCircular541.add(xMode1);
                
                   return "true";
        }
    } catch (NullPointerException e) {
                WebResponse = "false";
            }catch (JSONException e) {
                WebResponse = "false";
            }catch (IllegalStateException e){
                WebResponse = "false";
            }catch (RuntimeException e) {
                WebResponse = "false";
            }catch (Exception e) {
               WebResponse = "false";
            }
    // A non-null reply always yields "true". The outcome is told apart by WebResponse, for example
    // a reply whose Result is "false".
    return "true";
   }
   else
   {
    // Null only when the service call gave no response at all. This leads to the "Server Error."
    // branch.
    return null;
   
   }

  }
  @Override
  protected void onPostExecute(String result)
  {
   super.onPostExecute(result);
   // The fragment may have been detached while loading. Without an activity, no dialog or view is
   // touched.
   if (getActivity() != null)
    {
       if(progressDialog.isShowing())
    {
    progressDialog.cancel();
    }
      if (result != null)
      {
        if(WebResponse!=null && WebResponse.equals("true"))
            {
             // WebResponse is "true" here only if the array lookup succeeded, so jsonArray is set.
             if(jsonArray.length()==0)
             {

        HeadingReport.setVisibility(View.GONE);
        LLMAD.setVisibility(View.VISIBLE);
        Form.setVisibility(View.GONE);
        Form1.setVisibility(View.GONE);
        Form2.setVisibility(View.GONE);
        Form3.setVisibility(View.GONE);
              Toast.makeText(getActivity(), "No Record Found.", Toast.LENGTH_SHORT).show();
             }
             else
             {
              if(modelCircular541.size()!=0)
             {
                 Lv_F54.setAdapter(adapter541);
                 ViewGroup.LayoutParams params = Lv_F54.getLayoutParams();
                 // Fixed height of 85 pixels per row lets the list show every row at once. For
                 // example, 12 rows give 1020.
                 params.height = (modelCircular541.size()*85);
                    Lv_F54.setLayoutParams ( params );
            LocalDataBase.TypeName="";  
              HeadingReport.setVisibility(View.GONE);
            LLMAD.setVisibility(View.GONE);
              Form.setVisibility(View.GONE);
              Form1.setVisibility(View.GONE);
              Form2.setVisibility(View.GONE);
              Form3.setVisibility(View.VISIBLE);
              Tv_Division54.setText("Division: "+WebOfficeName);
              Tv_Division542.setText(WebOfficeName);
              }
              else
              {
                            HeadingReport.setVisibility(View.GONE);
              LLMAD.setVisibility(View.GONE);
              Form.setVisibility(View.GONE);
              Form1.setVisibility(View.GONE);
              Form2.setVisibility(View.GONE);
              Form3.setVisibility(View.GONE);
                   Toast.makeText(getActivity(), "No Record Found.", Toast.LENGTH_SHORT).show();
              }
              
             }
                // These labels are set for both empty and non-empty results.
                Tv_Division46.setText("Division: "+WebOfficeName);
                                        Tv_Division146.setText(WebOfficeName);
                                            Tv_Division246.setText(WebOfficeName);
              }
              else if(WebResponse!=null && WebResponse.equals("false"))
            {
              HeadingReport.setVisibility(View.GONE);
            LLMAD.setVisibility(View.GONE);
              Form.setVisibility(View.GONE);
              Form1.setVisibility(View.GONE);
              Form2.setVisibility(View.GONE);
              Form3.setVisibility(View.GONE);
                   Toast.makeText(getActivity(), "No Record Fatching.", Toast.LENGTH_SHORT).show();
              }
             else
             {
              HeadingReport.setVisibility(View.GONE);
            LLMAD.setVisibility(View.GONE);
              Form.setVisibility(View.GONE);
              Form1.setVisibility(View.GONE);
              Form2.setVisibility(View.GONE);
              Form3.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Server Error.", Toast.LENGTH_SHORT).show();
             }
     
   }
   else
   {
    HeadingReport.setVisibility(View.GONE);
      LLMAD.setVisibility(View.GONE);
    Form.setVisibility(View.GONE);
    Form1.setVisibility(View.GONE);
    Form2.setVisibility(View.GONE);
    Form3.setVisibility(View.GONE);
          Toast.makeText(getActivity(), "Server Error.", Toast.LENGTH_SHORT).show();
   }
    }
   
  }

 }
/**************** Form 54 End****************/
	
}
