/*
 * Runs phone-number login with a numeric code. onCreate draws a random five-digit number, and the
 * number button sends it together with the entered phone number through getCode. The code button
 * compares the typed digits with that number locally. The reply body kept in res then decides the
 * next step. A reply starting with a fixed marker opens sign-up. Otherwise the text before the
 * first "%" is saved as "iduser" and a version list is fetched, which leads to the update screen
 * or the main screen and records links and an "Update" flag. The code check reads res, which only
 * the getCode response fills.
 */
package com.rensazo.zarinservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.zarinservice.Class.Toast1;
import com.rensazo.zarinservice.Model.chekeForUpdate;
import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLogin extends AppCompatActivity {
 /**
  * Body text of the getCode reply, assigned only in that call's successful onResponse and later
  * read by the code button to choose sign-up or sign-in.
  */
 String res;
 String ph;
 /**
  * Drawn once per activity instance in onCreate; both the request and the local comparison use
  * this same value, so a new instance means a new code.
  */
 int randomNum;
 SharedPreferences perPreferences;
 SharedPreferences.Editor editor;
 String mobileNumber="";
 public String data="";
 /**
  * Written as the "Update" preference when the server lists a newer but not required version, so
  * that preference reads "isnot" in both newer-version branches.
  */
 String is="isnot";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ConnectivityManager cm =(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts as offline only when mobile and Wi-Fi are each absent or not CONNECTED; it only
        // warns, and setup continues either way.
        if((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() !=NetworkInfo.State.CONNECTED) &&
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()!=NetworkInfo.State.CONNECTED)){
            Toast.makeText(ActivityLogin.this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
        }
        String api="6";
        // The app's own version figure (6.0) that each server versionName is compared against.
        float versionApi=Float.parseFloat(api);
        SecureRandom r=new SecureRandom();
        // nextInt(50000) yields 0..49999, and adding 10000 gives 10000..59999, so the code always
        // has five digits, for example 27215+10000 = 37215.
        randomNum=r.nextInt(60000-10000)+10000;
       final String randomcode=String.valueOf(randomNum);


       final LinearLayout linear_enter_number=findViewById(R.id.linear_enter_number);
       final LinearLayout linear_send_code=findViewById(R.id.code);
       final EditText edt_enter_number=findViewById(R.id.edt_enter_number);
       final EditText edt_enter_code=findViewById(R.id.edt_enter_code);
       final Button btn_send_number=findViewById(R.id.btn_send_number);
       Button btn_enter_code=findViewById(R.id.btn_enter_code);
       TextView txtback=findViewById(R.id.txtback);



        float scale1 = getResources().getDisplayMetrics().density;
        Drawable phone = getResources().getDrawable(R.drawable.phone);
        Drawable edit = getResources().getDrawable(R.drawable.edit);
        // 24dp converted to pixels with the screen density, for example density 2.0 gives 48px.
        int dpWidthInPx1 = Math.round(24 * scale1);
        int dpHeightInPx1 = Math.round(24 * scale1);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // here or the icons would not be sized.
        phone.setBounds(0, 0, dpWidthInPx1, dpHeightInPx1);
        edit.setBounds(0, 0, dpWidthInPx1, dpHeightInPx1);
        edt_enter_number.setCompoundDrawables(null, null, phone, null);
        edt_enter_code.setCompoundDrawables(null, null, edit, null);

        edt_enter_number.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                // Returning false lets the EditText's default touch handling still run after
                // focusability is switched on.
                return false;
            }
        });
                txtback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only in the code-entry stage. Restarting the activity brings back
                        // the number panel and draws a new random number, so a code sent earlier
                        // no longer matches.
                        if(linear_send_code.isShown()){
                        Intent i = new Intent(ActivityLogin.this, ActivityLogin.class);
                        startActivity(i);
                        finish();
                    }}
                });

        btn_send_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ph=edt_enter_number.getText().toString();

                if (ph.isEmpty()) {

                    new Toast1("شماره همراه خود را وارد کنید");
                }
                else if (!ph.matches("(\\+98|0)?9\\d{9}")){

                    new Toast1("شماره موبايل نامعتبر هست");
                }

                else {

                    ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Checked again at tap time, so an offline tap shows a centered long toast and
                    // sends no request.
                    if((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() !=NetworkInfo.State.CONNECTED) &&
                            (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()!=NetworkInfo.State.CONNECTED)){
                        Toast toaster = Toast.makeText(ActivityLogin.this,"\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u064a\u0646\u062a\u0631\u0646\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u064a \u0646\u0645\u0627\u064a\u064a\u062f" , Toast.LENGTH_LONG);
                        toaster.setGravity(Gravity.CENTER_VERTICAL,0,0);
                        toaster.show();}
                    else {
                        final ProgressDialog progressDoalog=new ProgressDialog(ActivityLogin.this);
                        progressDoalog.setMessage("لطفا منتظر بمانید...");
                        progressDoalog.show();
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // Sends the entered phone together with the locally drawn code.
                        Call<ResponseBody> responseBodyCall = apiInterface.getCode(ph, randomcode);
                        responseBodyCall.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // The dialog closes before success is checked, so a non-successful
                                // HTTP status just closes it with no message and leaves the number
                                // panel in place.
                                progressDoalog.cancel();
                                if (response.isSuccessful()) {
                                    try {
                                        // string() reads the whole body. If it throws IOException,
                                        // the panels stay as they are and res keeps its earlier
                                        // value.
                                        res = response.body().string();
                                        new Toast1("کد فعال سازی برای شما ارسال خواهد شد");
                                        // Switching panels is what lets the back text and the code
                                        // button take part in the flow.
                                        linear_enter_number.setVisibility(View.GONE);
                                        linear_send_code.setVisibility(View.VISIBLE);


                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                progressDoalog.cancel();
                                Toast.makeText(ActivityLogin.this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }}}
        });


        btn_enter_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String randomcode1 = edt_enter_code.getText().toString();
                if (randomcode1.isEmpty()) {

                    new Toast1("کد ارسال شده را وارد کنید");
                } else {
                    final ProgressDialog progressDoalog=new ProgressDialog(ActivityLogin.this);
                    progressDoalog.setMessage("لطفا منتظر بمانید...");
                    progressDoalog.show();
                    // Integer.valueOf needs decimal digits; leading zeros are accepted, so
                    // "037215" becomes 37215 and still equals the drawn number.
                    int reze = Integer.valueOf(randomcode1);
                    progressDoalog.cancel();

                    if(reze==randomNum) {
                        // A reply starting with the fixed marker routes to sign-up with the phone
                        // number; any other reply is treated as an existing user.
                        Boolean isNew = res.startsWith("جدید");

                        if (isNew.equals(true)) {
                            Intent SignUp = new Intent(ActivityLogin.this, ActivitySignUp.class);
                            SignUp.putExtra("ph", ph);
                            // finish removes the login screen, so sign-up's result has no receiver
                            // here.
                            startActivityForResult(SignUp, 0);
                            finish();
                        } else {
                            // Keeps the text before the first "%", for example a body "42%abc"
                            // gives "42"; a body without "%" is kept whole.
                            String id_user = res.split("%")[0];
                            perPreferences = PreferenceManager.getDefaultSharedPreferences(G.context);
                            editor = perPreferences.edit();
                            editor.putString("iduser", id_user);
                            // commit writes synchronously, so "iduser" is stored before the
                            // version request goes out.
                            editor.commit();
                            final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

                                    Call<List<chekeForUpdate>> call = apiInterface.chekeLastVersion();
                                    call.enqueue(new Callback<List<chekeForUpdate>>() {
                                        @Override
                                        public void onResponse(Call<List<chekeForUpdate>> call, Response<List<chekeForUpdate>> response) {
                                            if (response.isSuccessful()) {
                                                // Each listed entry runs the comparison and starts
                                                // its own activity, so the flow assumes one entry
                                                // per reply.
                                                for (chekeForUpdate version : response.body()) {
                                                    String versionCode = version.getVersionCode();
                                                    String versionName = version.getVersionName();
                                                    String web = version.getWeb();
                                                    String googleplay = version.getGoogleplay();



                                                    // Example: versionName "6.5" gives 6.5 > 6.0, true,
                                                    // while "6" gives false.
                                                    Boolean apiVersion = Float.parseFloat(versionName) > versionApi;
                                                    SharedPreferences perPreferences2 = PreferenceManager.getDefaultSharedPreferences(G.context);
                                                    SharedPreferences.Editor editor2 = perPreferences2.edit();

                                                if (apiVersion) {
                                                    // A plain substring test on versionCode for the
                                                    // literal "necssary"; the web and Play links go to
                                                    // the update screen as extras rather than into
                                                    // preferences.
                                                    if (versionCode.contains("necssary")) {
                                                        Intent intent = new Intent(ActivityLogin.this, ActivityUpdate.class);
                                                        intent.putExtra("web",web);
                                                        intent.putExtra("google",googleplay);
                                                        startActivity(intent);
                                                        editor2.putString("Update","isnot");
                                                        editor2.commit();
                                                        finish();
                                                    }
                                                    else {
                                                        Intent intent = new Intent(ActivityLogin.this, MainActivity.class);
                                                        editor2.putString("web", web);
                                                        editor2.putString("google", googleplay);
                                                        startActivity(intent);
                                                        finish();
                                                        // finish only schedules the activity's end, so these
                                                        // lines still run and commit the stored links and
                                                        // flag.
                                                        editor2.putString("Update",is);
                                                        editor2.commit();

                                                    }
                                                }
                                                else {

                                                    Intent intent = new Intent(ActivityLogin.this, MainActivity.class);
                                                    editor2.putString("web", web);
                                                    editor2.putString("google", googleplay);

                                                    startActivity(intent);
                                                    finish();
                                                    // "is" marks that the server version is not newer
                                                    // than 6.0.
                                                    editor2.putString("Update","is");
                                                    editor2.commit();

                                                }}
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<List<chekeForUpdate>> call, Throwable t) {
                                            // The user stays on the code panel, with "iduser"
                                            // already saved.
                                            Toast.makeText(ActivityLogin.this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }}
                    else {
                        // A mismatch keeps the same randomNum, so the user can retype without a
                        // new request.
                        new Toast1("کد وارد شده صحیح نمی باشد!");
                    }
                }
              }
        });
    }
}
