/*
 * Shows the comments stored for one expert, and lets the user open ActivityComment only when the
 * order status extra equals "tamam". The extras "idexpert", "Statusorder" and "orderid" are read
 * once in onCreate. The same expert id keys both the server request and the extra forwarded to
 * ActivityComment. The comment list is fetched asynchronously, and the RecyclerView's layout
 * manager and adapter are created only inside the success callback.
 */
package com.rensazo.zarinservice;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.zarinservice.Adapter.ShowCommentAdabter;
import com.rensazo.zarinservice.Class.Toast1;
import com.rensazo.zarinservice.Model.Comment;
import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityShowComment extends AppCompatActivity {
    /**
     * Created only when the comment request succeeds.
     */
    private LinearLayoutManager linearLayoutManager;
    private ShowCommentAdabter showCommentAdabter;
    /**
     * Holds the list returned by the server, which is the same list given to the adapter.
     */
    List<Comment> comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_comment);
        //<--------------------------------اتصال به اینترنت--------------------------------------->
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) &&
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)) {
            Toast.makeText(this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
        }
        // Extras must be present. Statusorder must also be non-null, because the add button calls
        // equals on it.
        String expertId  = getIntent().getExtras().getString("idexpert");
        String  Statusorder = getIntent().getExtras().getString("Statusorder");
        String orderid= getIntent().getExtras().getString("orderid");

        //<----------------------------------Back--------------------------------------------->
        ImageView btnback = findViewById(R.id.imgBack);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        FloatingActionButton add=findViewById(R.id.addComment);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exact, case-sensitive match; any other status leads to the message below.
                if (Statusorder.equals("tamam")){
                    Intent i = new Intent(G.context, ActivityComment.class);
                    // The intent is built from G.context and carries the NEW_TASK flag along with
                    // the expert and order ids.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("idexpert", expertId);
                    i.putExtra("orderid", orderid);
                    startActivity(i);
                }else {
                    new Toast1("شما تنها پس از اتمام کار قادر به ثبت نظر خود هستید!");
                }

            }
        });

        // Used inside the callback, so it must stay effectively final.
        RecyclerView Recyclerdown = findViewById(R.id.rec);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Comments are requested by expert id, the same value later sent to ActivityComment.
        Call<List<Comment>> call = apiInterface.comment(expertId);
        call.enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(@NonNull Call<List<Comment>> call, @NonNull Response<List<Comment>> response) {
                // A successful answer with no body leaves the list empty.
                if (response.isSuccessful() && response.body() != null) {
                    // The new empty list is immediately replaced by the response body.
                    comments=new ArrayList<>();
                    comments = response.body();

                    // This loop reads each name and discards it.
                    for (Comment comment : response.body()) {
                        comment.getName();
                    }

                    // Vertical and not reversed, so comments appear in the order the server
                    // returned them.
                    linearLayoutManager = new LinearLayoutManager(G.context, RecyclerView.VERTICAL, false);
                    showCommentAdabter = new ShowCommentAdabter(G.context, comments);
                    // Declares that item changes do not change the RecyclerView's own size.
                    Recyclerdown.setHasFixedSize(true);
                    Recyclerdown.setLayoutManager(linearLayoutManager);
                    Recyclerdown.setAdapter(showCommentAdabter);
                    Recyclerdown.setItemAnimator(new DefaultItemAnimator());
                    // The adapter is handed the same list a second time, after being built with
                    // it.
                    showCommentAdabter.setMainBanerModels(comments);


                }
                call.cancel();

            }


            @Override
            public void onFailure(@NonNull Call<List<Comment>> call, @NonNull Throwable t) {
                // On failure only a toast is shown, and the list stays without an adapter.
                Toast.makeText(ActivityShowComment.this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
