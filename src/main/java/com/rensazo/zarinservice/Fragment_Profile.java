/*
 * Shows the signed-in user's profile and lets the user edit their name and family. When the view
 * is created, it requests the profile for Fragment_Home.iduser and fills five TextViews, passing
 * mobile, date and count through FaNum.convert and applying a font loaded from assets. Tapping the
 * edit row opens a dialog that a second request pre-fills; its save button posts the new name and
 * family, and the server's text reply decides the toast. Both requests write into the same
 * userName and userFamily fields, so whichever response arrives last leaves its values there.
 */
package com.rensazo.zarinservice;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.rensazo.zarinservice.Adapter.FaNum;
import com.rensazo.zarinservice.Class.Toast1;
import com.rensazo.zarinservice.Model.User;
import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Profile extends Fragment {
    TextView name,family,mobile,count,date;
    LinearLayout txtEdit;
    Typeface typeface;
    /**
     * Shared by the profile load and the dialog pre-fill; each loop leaves the last user's values
     * from its list response.
     */
    String userName,userFamily,userMobile,userCount,userCreatedAt;
    SharedPreferences perPreferences1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The user id is used as the log tag and "id" as the message.
        Log.i(Fragment_Home.iduser, "id");
        name = view.findViewById(R.id.txtName);
        family = view.findViewById(R.id.txtFamily);
        mobile = view.findViewById(R.id.txtMobile);
        count = view.findViewById(R.id.txtcount);
        date = view.findViewById(R.id.txtdate);
        txtEdit=view.findViewById(R.id.Linedit);
        // The font is loaded from assets once per view and applied in the profile callback below.
        typeface = Typeface.createFromAsset(G.context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");
        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = getLayoutInflater();
                final View alertCustomdialog = inflater.inflate(R.layout.layout_edit_profile,null);
                // The dialog is shown before its views are looked up. AlertDialog installs the set
                // view only while showing, so infoDialog.findViewById returns null before show().
                AlertDialog infoDialog = new AlertDialog.Builder(getActivity()).setView(alertCustomdialog).create();
                infoDialog.show();
                final EditText edtName=infoDialog.findViewById(R.id.edtName);
                final EditText edtFamily=infoDialog.findViewById(R.id.edtّFamily);
                Button btnsave=infoDialog.findViewById(R.id.save);
                // imgBack is read from the inflated view itself, which works whether or not the
                // dialog is showing.
                ImageView imgBack=alertCustomdialog.findViewById(R.id.imgBack);
                imgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        infoDialog.cancel();
                    }
                });
                btnsave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String editName=edtName.getText().toString();
                        final String editfamily=edtFamily.getText().toString();
                        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
                        // The id, name and family are sent exactly as typed; an empty field is
                        // sent as an empty string.
                        Call<ResponseBody> call=apiInterface.updateuser(Fragment_Home.iduser,editName,editfamily);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if(response.isSuccessful()) {
                                    try {
                                        // The reply body is read as text. Any reply containing
                                        // "ok" counts as saved, and anything else gets the
                                        // not-saved toast.
                                        String data=response.body().string();
                                        if(data.contains("ok")){
                                            new Toast1("اطلاعات شما با موفقیت به روزرسانی شد!");
                                        }
                                        else{
                                            new Toast1("اطلاعات شما ثبت نشد!");
                                        }
                                    }
                                    catch (IOException e) {
                                        e.printStackTrace();
                                        new Toast1("اتصال به اینترنت برقرار نشد!");
                                    }
                                    // The dialog closes after any successful HTTP status, whatever
                                    // the text said. On an error status or in onFailure it stays
                                    // open, so the user can press save again.
                                    infoDialog.cancel();
                                }
                            }
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
                    }
                });
                // This second request runs every time the dialog opens and fills the two edit
                // fields from the server.
                ApiInterface apiService1 = ApiClient.getClient().create(ApiInterface.class);
                Call<List<User>> call1 = apiService1.getEditUser(Fragment_Home.iduser);
                call1.enqueue(new Callback<List<User>>() {
                    @Override
                    public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                        if (response.isSuccessful()) {
                            // If the list holds several users, the last one's name and family end
                            // up in the fields.
                            for (User user : response.body()) {
                                userName=user.getName();
                                userFamily=user.getFamily();
                            }
                            edtName.setText(userName);
                            edtFamily.setText(userFamily);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<User>> call, Throwable t) {

                    }
                });

            }
        });
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<User>> call = apiService.getProfile(Fragment_Home.iduser);
        call.enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                // An error status or onFailure leaves the TextViews at their layout values.
                if (response.isSuccessful()) {
                    for (User user : response.body()) {
                        userName=user.getName();
                        userFamily=user.getFamily();
                        userMobile=user.getMobile();
                        userCount=user.getCount();
                        userCreatedAt=user.getCreated_at();
                    }
                    name.setText(userName);
                    family.setText(userFamily);
                    name.setTypeface(typeface);
                    family.setTypeface(typeface);
                    mobile.setTypeface(typeface);
                    mobile.setText(FaNum.convert(userMobile));
                    date.setText(userCreatedAt);
                    date.setTypeface(typeface);
                    // The raw date set two lines above is replaced by its FaNum.convert form.
                    date.setText(FaNum.convert(userCreatedAt));
                    // A null count is shown as FaNum.convert("0"); any other value passes through
                    // FaNum.convert.
                    if(userCount==null){
                        count.setTypeface(typeface);
                        count.setText(FaNum.convert("0"));
                    }
                    else{
                        count.setText(userCount);
                        count.setTypeface(typeface);
                        count.setText(FaNum.convert(userCount));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {}
        });
        super.onViewCreated(view, savedInstanceState);
    }
}
