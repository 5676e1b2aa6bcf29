/*
 * Lists the signed-in user's orders. Once the view exists, a Retrofit call fetches orders for the
 * id held in Fragment_Home.iduser. The callback shows a toast on failure or on an empty list.
 * Otherwise it builds an ordersAdabter over the returned list and shows it in a two-column grid.
 */
package com.rensazo.zarinservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rensazo.zarinservice.Adapter.ordersAdabter;
import com.rensazo.zarinservice.Class.Toast1;
import com.rensazo.zarinservice.Model.ShowOrders;
import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Orders extends Fragment {

    /**
     * Bound in onViewCreated before the request is sent, so the callback can fill it.
     */
    RecyclerView recy_order;
    private ordersAdabter orderAdabter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds the response list; it is null until the response arrives.
     */
    List<ShowOrders> showOrders;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orders, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recy_order=view.findViewById(R.id.recy_orders);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The user id is read from a static field on Fragment_Home, so that field must be set
        // before this tab opens.
        Call<List<ShowOrders>> call=apiService.ShowOrders(Fragment_Home.iduser);
        call.enqueue(new Callback<List<ShowOrders>>() {
            @Override
            public void onResponse(Call<List<ShowOrders>> call, Response<List<ShowOrders>> response) {
                showOrders=new ArrayList<>();
                // The empty list created above is replaced straight away by the response body,
                // which is null on an error response: that is reported as a failed connection.
                showOrders=response.body();
                if (showOrders == null) {
                    new Toast1("اتصال به اینترنت برقرار نشد!");
                } else if (showOrders.size() <= 0) {
                    new Toast1("در حال حاضر شما سفارشی انجام نداده اید!");
                } else {
                    linearLayoutManager = new LinearLayoutManager(G.context, LinearLayoutManager.HORIZONTAL, false);
                    orderAdabter=new ordersAdabter(G.context,showOrders);
                    // setHasFixedSize tells RecyclerView that changes to the items do not change
                    // its own size, so it can skip a full relayout.
                    recy_order.setHasFixedSize(true);
                    // A two-column vertical grid replaces the horizontal linear manager built just
                    // above, which is never attached.
                    recy_order.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    recy_order.setAdapter(orderAdabter);
                    recy_order.setItemAnimator(new DefaultItemAnimator());
                    // The same list given to the constructor is passed again through
                    // setMainBanerModels.
                    orderAdabter.setMainBanerModels(showOrders);
                }
            }
            // Network failures are reported and the list stays empty.
            @Override
            public void onFailure(Call<List<ShowOrders>> call, Throwable t) {
                new Toast1("اتصال به اینترنت برقرار نشد!");
            }
        });
        // The callback cannot run before this method returns, because Retrofit posts it to the
        // main thread.
        super.onViewCreated(view, savedInstanceState);
    }
}
