/*
 * Registers a user from the phone number in extra "ph", a name, a family name and a city picked
 * from a spinner filled by the server. Name and family are Base64-encoded and sent with the phone
 * and cityId in one map to getInsertuser. A reply without "NotOk" counts as success: the text
 * before the first "%" is saved as "iduser" in the default preferences. Two independent requests
 * then start, count_install and chekeLastVersion, with no order between them. The version reply
 * decides the next screen: ActivityUpdate when the server version is newer than 6 and its code
 * contains "necssary", otherwise MainActivity. The "Update" preference is set to "isnot" or "is"
 * to match.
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
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.zarinservice.Class.Toast1;
import com.rensazo.zarinservice.Model.Cities;
import com.rensazo.zarinservice.Model.chekeForUpdate;
import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySignUp extends AppCompatActivity {
    EditText edtname, edtfamily;
    Button login;
    String phone;
    /**
     * Raw text of the registration reply; it is overwritten on each attempt.
     */
    public String data = "";
    /**
     * cityName and cityId are set only by the spinner listener and stay null until a selection
     * event.
     */
    String cityName, cityId, parentId;
    SharedPreferences perPreferences;
    SharedPreferences.Editor editor;
    /**
     * Raw text of the count_install reply.
     */
    public String countInstall = "";
    public String str = G.ip();
    /**
     * Value written to "Update" when a newer but optional version exists.
     */
    String updateStatus = "isnot";
    /**
     * count starts at 0 for each instance and goes up by one when the count_install reply contains
     * "ok"; count1 is its string form. After one registration it holds 1 and "1".
     */
    String count1;
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        //<--------------------------------اتصال به اینترنت--------------------------------------->
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) &&
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)) {
            Toast.makeText(this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
        }
        final Intent intent = getIntent();
        if (intent != null) {
            // getExtras() must be non-null and is expected to hold "ph"; phone is sent as it is,
            // even when null.
            phone = intent.getExtras().getString("ph");
        }
        //<-------------------------------version--------------------------------------------->
        float currentVersion = Float.parseFloat("6");

        edtname = findViewById(R.id.name);
        edtfamily = findViewById(R.id.family);
        login = findViewById(R.id.signup);

        Spinner spincity = findViewById(R.id.spincity);
        TextView txt2 = findViewById(R.id.placeholder);

        //<------------------------------تنظیم لوکیشن، تصاویر و اندازه های ایکون های متنی----------------------------------->
        float scale = getResources().getDisplayMetrics().density;
        Drawable drawable = getResources().getDrawable(R.drawable.user1);
        Drawable place = getResources().getDrawable(R.drawable.placeholder);
        float imageSize = 24;
        int drawableSize = Math.round(imageSize * scale);
        // setCompoundDrawables uses the drawable's current bounds, so the bounds must be set first
        // or the icons would not get this size.
        drawable.setBounds(0, 0, drawableSize, drawableSize);
        place.setBounds(0, 0, drawableSize, drawableSize);

        // The same drawable instance is placed at the right edge of both fields.
        edtname.setCompoundDrawables(null, null, drawable, null);
        edtfamily.setCompoundDrawables(null, null, drawable, null);


        txt2.setCompoundDrawables(null, null, place, null);


        // Rows of HashMaps with "id" and "name"; a spinner position indexes straight into this
        // list.
        final ArrayList MyArrList = new ArrayList();
        //==============load citys======================

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The city request's failure callback is empty, so on failure the spinner stays blank and
        // cityId stays null.
        Call<List<Cities>> call = apiInterface.getcities();
        call.enqueue(new Callback<List<Cities>>() {
            @Override
            public void onResponse(@NonNull Call<List<Cities>> call, @NonNull Response<List<Cities>> response) {
                if (response.isSuccessful()) {

                    for (Cities city : response.body()) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("id", String.valueOf(city.getId()));
                        hashMap.put("name", city.getName());

                        MyArrList.add(hashMap);

                        // One adapter and listener are set per city over the growing list, so the
                        // last one covers all rows.
                        SimpleAdapter simpleAdapter = new SimpleAdapter(G.context, MyArrList, R.layout.activity_column, new String[]{"id", "name"}, new int[]{R.id.cityid, R.id.name});
                        spincity.setAdapter(simpleAdapter);

                        spincity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The position maps to the same index in MyArrList that the
                                // adapter displays.
                                cityName = (String) ((HashMap) MyArrList.get(position)).get("name");
                                cityId = (String) ((HashMap) MyArrList.get(position)).get("id");

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                                Toast.makeText(ActivitySignUp.this, "Your Selected : " + "Nothing", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Cities>> call, @NonNull Throwable t) {

            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at click time, so the latest text is used.
                String name = edtname.getText().toString();
                String family = edtfamily.getText().toString();

                // With NO_WRAP the encoded value has no line breaks. getBytes uses the platform
                // default charset.
                String name64 = Base64.encodeToString(name.getBytes(), Base64.NO_WRAP);
                String family64 = Base64.encodeToString(family.getBytes(), Base64.NO_WRAP);

                // The header-like "Accept", "Accept-Charset" and "TOKEN" entries go into the same
                // map as the user fields. cityId may be null if nothing was selected.
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("name", name64);
                params.put("family", family64);
                params.put("cityId", cityId);
                params.put("Accept", "application/json");
                params.put("Accept-Charset", "utf-8");
                params.put("TOKEN", "YOUR_TOKEN");

                // The check runs after params is built. Text made only of spaces passes as filled.
                if (!name.isEmpty() && !family.isEmpty()) {

                    // The dialog is cancelled first in both callbacks, so it closes whatever the
                    // outcome.
                    final ProgressDialog progress = new ProgressDialog(ActivitySignUp.this);
                    progress.setMessage("لطفا منتظر بمانید...");
                    progress.show();
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<ResponseBody> call = apiInterface.getInsertuser(params);
                    call.enqueue(new Callback<ResponseBody>() {

                        @Override
                        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                            progress.cancel();
                            if (response.isSuccessful()) {
                                try {
                                    data = response.body().string();
                                    // Failure is detected only by the substring "NotOk"; any other
                                    // reply, including an empty one, takes the success path.
                                    if (data.contains("NotOk")) {
                                        Toast.makeText(G.context, "ثبت نام انجام نشد!", Toast.LENGTH_SHORT).show();
                                    } else {
                                        new Toast1("اطلاعات شما با موفقیت ثبت شد");
                                        // "%" has no special meaning in a regex, so this is a
                                        // literal split. For example, "123%x" gives iduser "123",
                                        // and a reply without "%" makes the whole text the id.
                                        String[] spllitInfo = data.split("%");
                                        String iduser = spllitInfo[0];
                                        perPreferences = PreferenceManager.getDefaultSharedPreferences(G.context);
                                        editor = perPreferences.edit();
                                        // Stored under "iduser" in the default preferences before
                                        // either follow-up request starts.
                                        editor.putString("iduser", iduser);
                                        editor.apply();

                                        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                                        // The result of this call only updates countInstall, count
                                        // and count1; navigation does not wait for it.
                                        Call<ResponseBody> callinstall = api.count_install();
                                        callinstall.enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(@NonNull Call<ResponseBody> callinstall, @NonNull Response<ResponseBody> response) {
                                                if (response.isSuccessful()) {
                                                    try {
                                                        countInstall = response.body().string();
                                                        if (countInstall.contains("ok")) {
                                                            count = count + 1;
                                                            count1 = String.valueOf(count);

                                                        }
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                                            }
                                        });

                                        //<-------------------------------get version from server-------------------------------->
                                        ApiInterface upadate = ApiClient.getClient().create(ApiInterface.class);
                                        // The next screen is chosen inside this callback, not
                                        // right after registration.
                                        Call<List<chekeForUpdate>> callUpdate = upadate.chekeLastVersion();
                                        callUpdate.enqueue(new Callback<List<chekeForUpdate>>() {
                                            @Override
                                            public void onResponse(@NonNull Call<List<chekeForUpdate>> callUpdate, @NonNull Response<List<chekeForUpdate>> response) {
                                                if (response.isSuccessful()) {
                                                    for (chekeForUpdate version : response.body()) {
                                                        String type = version.getVersionCode();
                                                        String vesionName = version.getVersionName();
                                                        String web = version.getWeb();
                                                        String google = version.getGoogleplay();

                                                        // versionName must parse as a float, or parseFloat
                                                        // throws. For example, "6.1" > 6.0 takes the update
                                                        // branch, while "6" or "5.9" takes the final else.
                                                        float floatVesionName = Float.parseFloat(vesionName);
                                                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(G.context);
                                                        final SharedPreferences.Editor editor = preferences.edit();
                                                        if (floatVesionName > currentVersion) {
                                                            // A substring test on the version code, with the
                                                            // spelling "necssary" exactly as written.
                                                            if (type.contains("necssary")) {
                                                                // The web and google links go to ActivityUpdate as
                                                                // extras, and "Update" is set to "isnot".
                                                                Intent intent = new Intent(G.context, ActivityUpdate.class);
                                                                intent.putExtra("web", web);
                                                                intent.putExtra("google", google);
                                                                startActivity(intent);
                                                                editor.putString("Update", "isnot");
                                                                editor.commit();
                                                                finish();

                                                            } else {
                                                                // For an optional update the links are stored in
                                                                // preferences rather than passed as extras.
                                                                Intent intent = new Intent(G.context, MainActivity.class);
                                                                editor.putString("web", web);
                                                                editor.putString("google", google);
                                                                startActivity(intent);
                                                                finish();
                                                                // The edits written after finish() still run,
                                                                // because the callback continues; commit() writes
                                                                // them synchronously.
                                                                editor.putString("Update", updateStatus);
                                                                editor.commit();

                                                            }

                                                        } else {
                                                            // A server version not newer than 6.0 also opens
                                                            // MainActivity, and "Update" becomes "is".
                                                            Intent intent = new Intent(G.context, MainActivity.class);
                                                            editor.putString("web", web);
                                                            editor.putString("google", google);
                                                            startActivity(intent);
                                                            finish();
                                                            editor.putString("Update", "is");
                                                            editor.commit();
                                                        }

                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(@NonNull Call<List<chekeForUpdate>> call, @NonNull Throwable t) {
                                                // The user stays on this screen with "iduser"
                                                // already saved.
                                                Toast.makeText(G.context, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    }

                                } catch (IOException e) {
                                    // A failure while reading the registration body is reported
                                    // like a refused registration.
                                    e.printStackTrace();
                                    Toast.makeText(G.context, "ثبت نام انجام نشد!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A non-2xx response shows the same failure toast.
                                Toast.makeText(G.context, "ثبت نام انجام نشد!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ResponseBody> call, Throwable t) {
                            // getMessage can return null, which Log.i does not take.
                            Log.i("tttt", String.valueOf(t.getMessage()));
                            // The dialog closes before the failure toast appears.
                            progress.cancel();
                            Toast.makeText(G.context, "ثبت نام انجام نشد!", Toast.LENGTH_SHORT).show();
                        }

                    });
                }
                else {
                    // A Toast1 is created when either name field is empty, and no request is sent.
                    new Toast1("لطفا تمام اطلاعات را کامل کنید");
                }
            }
        });

    }

}
