/*
 * Saves a service address for an order in progress. The address comes from two text fields, a city
 * picked from a spinner that the server fills, and coordinates read from the default shared
 * preferences under "latitude" and "longitude". The order details that arrive as intent extras
 * (category, brand, question and answer id lists, date, description, warranty) are not used here.
 * They are passed on unchanged to ActivityAddress once the server accepts the address. The city
 * list loads asynchronously, and its selection listener sets cityName and cityId. The save button
 * checks the fields and the stored latitude, then posts them through saveAddress. After an "ok"
 * reply the stored coordinates are reset to "0", so the next address needs a fresh map pick.
 */
package com.rensazo.zarinservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.zarinservice.Class.Toast1;
import com.rensazo.zarinservice.Model.Cities;
import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySaveAddress extends AppCompatActivity {
    /**
     * Editor over sharedPreferences2, used only after a successful save to write both coordinates
     * back to "0".
     */
    SharedPreferences.Editor editor;
    /**
     * Filled from preferences on every save click, with "0" as the default when a key was never
     * written.
     */
    String longitude2, latitude1;
    Spinner spincity;
    /**
     * Set only by the spinner's selection listener, so both stay null until a selection event
     * fires; cityId is sent to the server as it is.
     */
    String cityName, cityId;
    /**
     * Read from the "idQ" and "idAnswer" extras and put back under the same keys for
     * ActivityAddress.
     */
    ArrayList<String> questionIds, answerIds;
    /**
     * sharedPreferences2 is the default preference store that holds the latitude and longitude
     * keys.
     */
    SharedPreferences sharedPreferences2,perPreferences1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_address);
        //<--------------------------------اتصال به اینترنت--------------------------------------->
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // If neither mobile nor Wi-Fi is connected only a toast is shown; the screen still loads
        // and issues its requests.
        if ((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) &&
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)) {
            Toast.makeText(this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
        }
        // The default preferences are shared across the app, so coordinates written under the same
        // keys by another screen are seen here at save time.
        sharedPreferences2= PreferenceManager.getDefaultSharedPreferences(G.context);
        editor = sharedPreferences2.edit();
        // The launching intent must carry extras; a null result from getExtras() would throw on
        // the next line.
        Bundle extras = getIntent().getExtras();
        String idCategory = extras.getString("idCategory");
        String idBrand = extras.getString("idBrand");
        questionIds = getIntent().getExtras().getStringArrayList("idQ");
        answerIds = getIntent().getExtras().getStringArrayList("idAnswer");
        // These locals are captured by the save callback and forwarded as they are.
        String date = getIntent().getExtras().getString("date");
        String desc = getIntent().getExtras().getString("desc");
        String warranty = extras.getString("warranty");
        //<----------------------------------Back--------------------------------------------->
        ImageView btnback = findViewById(R.id.imgBack);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Declared final so the anonymous listeners below can use them.
        final EditText edtMahale = findViewById(R.id.edtMahale);
        final EditText edtAddress = findViewById(R.id.edtAddress);

        Button save = findViewById(R.id.saveAddress);
        ImageView txtMap = findViewById(R.id.txtMap);
        spincity = findViewById(R.id.spincity);
        // Raw list of HashMaps, each holding "id" and "name"; a spinner position indexes straight
        // into it because the adapter is built over this same list.
        final ArrayList MyArrList = new ArrayList();

        txtMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result comes back through this intent; the chosen location is picked up from
                // preferences only when save is pressed.
                Intent i =new Intent(G.context,ActivityLocation.class);
                startActivity(i);
            }
        });

        edtAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Makes the field focusable on touch; returning false lets the EditText still
                // handle the same touch itself.
                edtAddress.setFocusable(true);
                edtAddress.setFocusableInTouchMode(true);
                return false;
            }
        });

        edtMahale.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                edtMahale.setFocusable(true);
                edtMahale.setFocusableInTouchMode(true);
                return false;
            }
        });
        //==============load citys======================

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Cities load asynchronously while the rest of the screen is set up.
        Call<List<Cities>> call = apiInterface.getcities();
        call.enqueue(new Callback<List<Cities>>() {
            @Override
            public void onResponse(@NonNull Call<List<Cities>> call, @NonNull Response<List<Cities>> response) {
                // An unsuccessful response leaves the spinner empty with no message.
                if (response.isSuccessful()) {

                    for (Cities city : response.body()) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        // The numeric id is stored as a string so both columns can be bound as
                        // text.
                        hashMap.put("id", String.valueOf(city.getId()));
                        hashMap.put("name", city.getName());

                        MyArrList.add(hashMap);

                        // A new adapter and listener are set for each city over the growing list.
                        // After the last city the spinner shows every row; with 3 cities, 3
                        // adapters are set and the third one covers all 3.
                        SimpleAdapter simpleAdapter = new SimpleAdapter(ActivitySaveAddress.this, MyArrList, R.layout.activity_column, new String[]{"id", "name"}, new int[]{R.id.cityid, R.id.name});
                        spincity.setAdapter(simpleAdapter);

                        spincity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Reads the row at the same index in MyArrList that the adapter
                                // shows.
                                cityName = (String) ((HashMap) MyArrList.get(position)).get("name");
                                cityId = (String) ((HashMap) MyArrList.get(position)).get("id");

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                                Toast.makeText(ActivitySaveAddress.this, "Your Selected : " + "Nothing", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Cities>> call, @NonNull Throwable t) {
                // A network failure only shows a toast; the spinner stays empty and cityId stays
                // null.
                Toast.makeText(ActivitySaveAddress.this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();

            }
        });


        //=================================Function server===============================
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mahale = edtMahale.getText().toString();
                String address = edtAddress.getText().toString();
                // "0" is the marker for no location picked. Only latitude is checked against it,
                // and longitude is sent as read.
                latitude1=sharedPreferences2.getString("latitude", "0");
                longitude2=sharedPreferences2.getString("longitude", "0");

                // Both fields must be non-empty. Text made only of spaces counts as filled.
                if (!address.isEmpty() && !mahale.isEmpty()){
                   // Without a picked location a Toast1 is created with a prompt, and no request
                   // is made.
                   if (latitude1.equals("0")){
                       new Toast1("موقعیت جغرافیایی خود را بر روی نقشه ثبت نمایید");
                   }else{
                       ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                       // The user id is read from the static Fragment_Home.iduser at click time,
                       // and cityId may still be null if no city was selected.
                       Call<ResponseBody> call = apiInterface.saveAddress(Fragment_Home.iduser,address,mahale,longitude2,latitude1,cityId);
                       call.enqueue(new Callback<ResponseBody>() {
                           @Override
                           public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                               if (response.isSuccessful()) {
                                   try {
                                       // The body can be read only once, so it is kept in result.
                                       String result = response.body().string();
                                       // Success is a case-sensitive substring match on "ok". A
                                       // reply without it leaves the screen as it is with no
                                       // message.
                                       if (result.contains("ok")){
                                           new Toast1("آدرس ثبت شد");
                                           Intent intent = new Intent(ActivitySaveAddress.this, ActivityAddress.class);
                                           intent.putExtra("idCategory", idCategory);
                                           intent.putExtra("idBrand", idBrand);
                                           intent.putExtra("idQ", questionIds);
                                           intent.putExtra("idAnswer", answerIds);
                                           intent.putExtra("date", date);
                                           intent.putExtra("desc", desc);
                                           intent.putExtra("warranty", warranty);
                                           // Resetting the coordinates makes the next address
                                           // require a new map pick. apply() writes
                                           // asynchronously, which is enough because nothing reads
                                           // them before the next save.
                                           editor.putString("longitude","0");
                                           editor.putString("latitude","0");
                                           editor.apply();
                                           startActivity(intent);
                                           // finish() drops this screen, so back from
                                           // ActivityAddress does not return to the filled form.
                                           finish();
                                       }

                                   } catch (IOException e) {
                                       // A failure while reading the body shows the same
                                       // connection toast as a network failure.
                                       e.printStackTrace();
                                       Toast.makeText(ActivitySaveAddress.this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }

                           @Override
                           public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                               Toast.makeText(ActivitySaveAddress.this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();

                           }
                       });
                   }

                }else {
                    // Shown when either text field is empty, before the location is checked.
                    new Toast1("تمام اطلاعات را پر کنید");
                }


            }
        });



    }

}
