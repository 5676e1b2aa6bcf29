/*
 * Lets the user rate an expert for an order and send a written comment with the rating. onCreate
 * reads the expert and order ids from the intent, shows a word label for each whole-star rating,
 * and wires the submit button from inside the rating listener. Submitting posts the user id, order
 * id, expert id, rating and comment text to the web service. The screen closes once the server
 * replies successfully, whatever the reply says.
 */
package com.rensazo.zarinservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityComment extends AppCompatActivity {
    Button submit;
    RatingBar ratin;
    TextView textRate;
    ImageView imgBack;
    EditText comment;
    /**
     * Raw text of the last rating reply.
     */
    public String data = "";
    public String str;
    /**
     * Comment text as read at the moment submit is pressed.
     */
    public String usercomment = "";
    public String idexpert;
    public String orderid;
    SharedPreferences perPreferences1;
    SharedPreferences perPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Warn when neither mobile data nor Wi-Fi is connected
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) &&
                (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)) {
            Toast.makeText(this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
        }
        // Both ids are only passed on to getRate.
        idexpert = getIntent().getExtras().getString("idexpert");
        orderid = getIntent().getExtras().getString("orderid");
        ratin = findViewById(R.id.rating);
        textRate = findViewById(R.id.textRate2);
        submit = findViewById(R.id.submit);
        comment = findViewById(R.id.comment);
        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fires whenever the user changes the rating; both the label and the submit handler are
        // set here.
        ratin.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratin, float rating, boolean b) {
                // Only exact ratings from 1 to 5 match, so a zero or fractional rating leaves the
                // previous label in place.
                if (rating > 0 && rating == 1)
                    textRate.setText("خیلی بد");
                if (rating == 2)
                    textRate.setText(" بد ");
                if (rating == 3)
                    textRate.setText(" خوب ");
                if (rating == 4)
                    textRate.setText(" بسیار خوب ");
                if (rating == 5)
                    textRate.setText(" عالی ");
                // Submit has no click listener until the rating first changes, so pressing it
                // before rating does nothing; each later change replaces the listener with an
                // identical one.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        usercomment = comment.getText().toString();
                        // Reads the bar's current value rather than the listener's argument;
                        // String.valueOf on a float gives "4.0" for four stars.
                        String rate = String.valueOf(ActivityComment.this.ratin.getRating());
                        ApiInterface apiService =
                                ApiClient.getClient().create(ApiInterface.class);
                        Call<ResponseBody> call2 = apiService.getRate(Fragment_Home.iduser, orderid, idexpert, rate, usercomment);
                        call2.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // A non-2xx reply shows nothing and leaves the screen open.
                                if (response.isSuccessful()) {
                                    try {
                                        data = response.body().string();
                                        // This is a case-sensitive substring test, so any reply
                                        // containing "ok" counts as success; both branches close
                                        // the screen.
                                        if (data.contains("ok")) {
                                            new com.rensazo.zarinservice.Class.Toast1("ارسال شد");
                                            finish();
                                        } else {
                                            new com.rensazo.zarinservice.Class.Toast1("ارسال نشد");
                                            finish();
                                        }


                                    } catch (IOException e) {
                                        // A failed body read shows the connection toast and keeps
                                        // the screen open.
                                        e.printStackTrace();
                                        Toast.makeText(ActivityComment.this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // The screen stays open, so the comment can be sent again.
                                Toast.makeText(ActivityComment.this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }
}
