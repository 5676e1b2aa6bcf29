/*
 * Shows one expert's profile (name, point, phone, description, work and comment counts, and
 * photo), fetched by the expert id passed in the intent. onCreate binds the views, then the
 * DetailExpert reply fills them asynchronously. Tapping the rating area opens ActivityShowComment.
 * The order id and order status received here are never displayed and are only forwarded to that
 * comment screen.
 */
package com.rensazo.zarinservice;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.zarinservice.Adapter.FaNum;
import com.rensazo.zarinservice.Model.Expert;
import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityExpert extends AppCompatActivity {
    String idExpert;
    String orderid;
    CircleImageView imgExpert;
    TextView phone, name, point, rateCount, background, countwork, countcomment;
    LinearLayout Layoutrating;
    ImageView imgBack;
    /**
     * Values copied from the last expert in the reply before being shown.
     */
    String img, expertName, expertPoint, expertPhone, description, countWork, count_comment,Statusorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert);
        // Warn when neither mobile data nor Wi-Fi is connected
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) &&
                (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)) {
            Toast.makeText(this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
        }
        // The extra key read here is "idExpert" with a capital E.
        idExpert = getIntent().getExtras().getString("idExpert");
        Statusorder = getIntent().getExtras().getString("Statusorder");
        orderid = getIntent().getExtras().getString("orderid");
        imgExpert = findViewById(R.id.imgexpert);
        name = findViewById(R.id.txtName);
        background = findViewById(R.id.txtback);
        point = findViewById(R.id.txtpoint);
        phone = findViewById(R.id.txtphone);
        countwork = findViewById(R.id.txtcountwork);
        countcomment = findViewById(R.id.count_comment);
        Layoutrating = findViewById(R.id.Layoutrating);
        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<List<Expert>> call = apiService.DetailExpert(idExpert);
        call.enqueue(new Callback<List<Expert>>() {
            @Override
            public void onResponse(Call<List<Expert>> call, Response<List<Expert>> response) {
                // An unsuccessful reply leaves every view as laid out.
                if (response.isSuccessful()) {
                    // Each element overwrites these fields, so with several experts the last one
                    // is shown, and an empty list leaves them null.
                    for (Expert expert : response.body()) {
                        expertName = expert.getName();
                        expertPoint = expert.getPoint();
                        expertPhone = expert.getPhone();
                        description = expert.getDescription();
                        img = expert.getImageUrl();
                        countWork = expert.getCountWork();
                        count_comment = expert.getCount_comment();
                    }
                    name.setText(expertName);
                    // Numeric fields go through FaNum.convert before display, while the name and
                    // description are shown as received.
                    point.setText(FaNum.convert(expertPoint));
                    countcomment.setText(FaNum.convert(count_comment));
                    phone.setText(FaNum.convert(expertPhone));
                    background.setText(description);
                    countwork.setText(FaNum.convert(countWork));
                    // The photo loads asynchronously and is resized to 350 by 350 pixels before
                    // going into the circular view.
                    Picasso.with(G.context)
                            .load(img)
                            .resize(350, 350)
                            .into(imgExpert);
                }
            }

            @Override
            public void onFailure(Call<List<Expert>> call, Throwable t) {
            }
        });

        // Forwards the expert id under the lowercase key "idexpert", together with the order
        // status and order id this screen received.
        Layoutrating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityExpert.this, ActivityShowComment.class);
                intent.putExtra("idexpert", idExpert);
                intent.putExtra("Statusorder", Statusorder);
                intent.putExtra("orderid", orderid);

                startActivity(intent);
            }
        });
    }
}
