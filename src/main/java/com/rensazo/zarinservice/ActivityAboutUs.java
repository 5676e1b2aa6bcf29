/*
 * onCreate fills the phone at once from the intent extra, then queues a Retrofit call whose
 * callback, run on the main thread, fills the title and text later. The three TextView fields are
 * looked up first so both steps can write to them. The back arrow only finishes the screen.
 */
package com.rensazo.zarinservice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.zarinservice.Adapter.FaNum;
import com.rensazo.zarinservice.Model.AboutUs;
import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * About screen: the phone from the "concat" extra (the concat.php body) and the about text from
 * about.php.
 */
public class ActivityAboutUs extends AppCompatActivity {
    TextView title, text, phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        title = findViewById(R.id.txtTitle);
        text = findViewById(R.id.txtAbout);
        phone = findViewById(R.id.txtphone);

        ImageView btnback = findViewById(R.id.imgBack);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        try {
            // The extra holds a JSON array of objects with a phone key. Each entry overwrites the
            // text, so the last entry is shown, and an empty array leaves the layout's text.
            JSONArray obj = new JSONArray(getIntent().getExtras().getString("concat"));
            for (int i = 0; i < obj.length(); i++) {
                phone.setText(FaNum.convert(obj.getJSONObject(i).getString("phone")));
            }
        } catch (JSONException e) {
            // On malformed JSON the phone keeps its layout text, and the about text is still
            // requested below.
            e.printStackTrace();
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<AboutUs>> call = apiService.aboutUs();
        call.enqueue(new Callback<List<AboutUs>>() {
            @Override
            public void onResponse(@NonNull Call<List<AboutUs>> call, @NonNull Response<List<AboutUs>> response) {
                if (response.isSuccessful()) {
                    // As with the phone, each entry overwrites the previous one; an unsuccessful
                    // response changes nothing.
                    for (AboutUs aboutUs : response.body()) {
                        title.setText(aboutUs.getTitle());
                        text.setText(aboutUs.getText());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<AboutUs>> call, @NonNull Throwable t) {

            }
        });
    }
}
