/*
 * Lets the user pick a saved address and submit a service order built from the category, brand,
 * question and answer ids, date, description and warranty passed in by the previous screen.
 * onCreate reads those extras, then loads the user's addresses from the web service into the
 * RecyclerView. The add-address button forwards every extra unchanged to ActivitySaveAddress and
 * closes this screen. The save button sends the order only when the adapter's static idAddress is
 * non-empty, and on success opens the order's detail screen with the id parsed from the reply.
 */
package com.rensazo.zarinservice;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.zarinservice.Adapter.AddressAdabter;
import com.rensazo.zarinservice.Class.Toast1;
import com.rensazo.zarinservice.Model.GetAddress;
import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityAddress extends AppCompatActivity {

    private LinearLayoutManager linearLayoutManager;
    /**
     * Address list from the last successful load, also handed to the adapter.
     */
    List<GetAddress> getAddresses;
    RecyclerView recy_address;
    private AddressAdabter recyclerAddress;
    /**
     * Raw text of the last save-order reply.
     */
    public String data = "";
    LinearLayout addAddress;
    Button saveOrder;
    /**
     * Question and answer id lists from the intent, kept as lists so they can be forwarded to
     * ActivitySaveAddress unchanged.
     */
    ArrayList<String> idA;
    ArrayList<String> idq;
    /**
     * Text forms of idA and idq that saveOrder sends, filled in onCreate.
     */
    String idA1 = "";
    String idq1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // Warn when neither mobile data nor Wi-Fi is connected
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null for a network type the device lacks, which counts as not
        // connected. The check only warns and does not stop the screen from loading.
        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) &&
                (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)) {
            Toast.makeText(this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
        }
        // extras is dereferenced without a null check, so this screen must be started with an
        // intent that carries these extras.
        Bundle extras = getIntent().getExtras();
        final String idCategory = extras.getString("idCategory");
        final String idBrand = extras.getString("idBrand");
        idq = getIntent().getExtras().getStringArrayList("idQ");
        idA = getIntent().getExtras().getStringArrayList("idAnswer");
        final String date = getIntent().getExtras().getString("date");
        final String desc = getIntent().getExtras().getString("desc");
        final String warranty = extras.getString("warranty");

        // String.valueOf uses the list's toString, so ids "3" and "7" become "[3, 7]", and a
        // missing list becomes "null"; the server receives the ids in this bracketed form.
        idA1 = String.valueOf(idA);
        idq1 = String.valueOf(idq);


        recy_address = findViewById(R.id.RecyclerAddress);
        saveOrder = findViewById(R.id.saveOrder);
        addAddress = findViewById(R.id.addAddress);
        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hands all order data, including the raw id lists, to the add-address screen and finishes
        // this one, so going back from there does not return here.
        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityAddress.this, ActivitySaveAddress.class);
                intent.putExtra("idCategory", idCategory);
                intent.putExtra("idBrand", idBrand);
                intent.putExtra("idQ", idq);
                intent.putExtra("idAnswer", idA);
                intent.putExtra("date", date);
                intent.putExtra("desc", desc);
                intent.putExtra("warranty", warranty);
                startActivity(intent);
                finish();
            }
        });
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Fragment_Home.iduser is a static field, so the user id must already be set when this
        // screen opens.
        Call<List<GetAddress>> call = apiService.getAddress(Fragment_Home.iduser);
        call.enqueue(new Callback<List<GetAddress>>() {
            @Override
            public void onResponse(Call<List<GetAddress>> call, Response<List<GetAddress>> response) {
                if (response.isSuccessful()) {
                    // This new list is replaced at once by the response body.
                    getAddresses = new ArrayList<GetAddress>();
                    getAddresses = response.body();
                    // An empty list leaves the RecyclerView without an adapter and only shows a
                    // toast.
                    if (getAddresses.size() > 0) {

                        linearLayoutManager = new LinearLayoutManager(G.context, LinearLayoutManager.VERTICAL, false);
                        recyclerAddress = new AddressAdabter(G.context, getAddresses);
                        recy_address.setHasFixedSize(true);
                        recy_address.setLayoutManager(linearLayoutManager);
                        recy_address.setAdapter(recyclerAddress);
                        recy_address.setItemAnimator(new DefaultItemAnimator());
                        recyclerAddress.setMainBanerModels(getAddresses);


                    } else {
                        new Toast1("آدرسی برای نمایش وجود ندارد!");
                    }

                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<List<GetAddress>> call, Throwable t) {
            }
        });
        saveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty idAddress means no address has been chosen yet, so nothing is sent.
                if (AddressAdabter.idAddress.equals("")){
                    new Toast1("آدرس خود را انتخاب نمایید");
                }else {
                    ApiInterface apiService =
                            ApiClient.getClient().create(ApiInterface.class);
                    // idq1 and idA1 carry the bracketed list text built in onCreate, and the
                    // address id comes from the adapter's static field.
                    Call<ResponseBody> call2 = apiService.saveOrder(Fragment_Home.iduser, idCategory, idBrand, warranty, desc, date, idq1, idA1, AddressAdabter.idAddress);
                    call2.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // A non-2xx reply shows nothing and leaves the screen open.
                            if (response.isSuccessful()) {
                                try {
                                    // string() reads the whole body once and may throw
                                    // IOException, which is caught below with only a stack trace.
                                    data = response.body().string();
                                    // Any reply containing "insertNotOk" counts as failure, and
                                    // every other successful reply is taken as success.
                                    if (data.contains("insertNotOk")) {
                                        new Toast1("سفارش ثبت نشد!");
                                    } else {
                                        new Toast1("سفارش ثبت شد");
                                        // The order id is the text before the first '%'; for
                                        // example, "124%ok" gives "124", and a reply without '%'
                                        // yields the whole text.
                                        final String orderid = data.split("%")[0];
                                        Intent intent = new Intent(ActivityAddress.this, ActivityDetailOrder.class);
                                        intent.putExtra("orderid", orderid);
                                        startActivity(intent);
                                        // finishAffinity also closes the activities below this one
                                        // in the task, so going back from the order details does
                                        // not lead into the finished order flow.
                                        finishAffinity();
                                    }


                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Toast.makeText(ActivityAddress.this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
