/*
 * Shows a list of order summaries in a RecyclerView and opens an order's detail screen when a row
 * is tapped. The list arrives through the constructor or setMainBanerModels. onCreateViewHolder
 * inflates a row, and the holder constructor finds the row's views, loads the font into the shared
 * typeface field and attaches the click handler. onBindViewHolder then copies one ShowOrders into
 * the row and keeps its id in the holder so the click handler can send it on.
 */
package com.rensazo.zarinservice.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.zarinservice.ActivityDetailOrder;
import com.rensazo.zarinservice.G;
import com.rensazo.zarinservice.Model.ShowOrders;
import com.rensazo.zarinservice.R;

import java.util.List;

public class ordersAdabter extends RecyclerView.Adapter<ordersAdabter.MyViewHolder> {
    private Context context;
    private List<ShowOrders> showOrders;
    private int row_index;
    public boolean is1=false;


    public ordersAdabter(Context context, List<ShowOrders> showOrders) {
        this.context = context;
        this.showOrders = showOrders;
    }

    /**
     * Replaces the whole list and notifies a full data change so every visible row is rebound; a
     * null list makes getItemCount report 0.
     */
    public void setMainBanerModels(List<ShowOrders> showOrders) {
        this.showOrders = showOrders;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // still supplies layout params.
        View view = LayoutInflater.from(G.context).inflate(R.layout.recycler_orders, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        String servicename = showOrders.get(position).getTitle_categories();
        String date =showOrders.get(position).getTimeOrder();
        String status =showOrders.get(position).getStatus();

        // The click listener is created once per holder and reads id only when tapped, so storing
        // it here makes a recycled row open the order it was last bound to.
        holder.id=showOrders.get(position).getId();
        holder.Status1=status;

        holder.title.setText(servicename);
        // typeface is assigned in every holder's constructor, and a holder always exists before it
        // is bound, so it is set by this point.
        holder.title.setTypeface(typeface);

        holder.time.setText(date);
        holder.time.setTypeface(typeface);

        // Turns the server's status code into a Persian label; a code matching none of these five
        // branches leaves the text unchanged, which for a recycled row is the previous order's
        // label.
        if (status.equals("darDastres")){
            holder.status.setText("بررسی توسط متخصصین");
            holder.status.setTypeface(typeface);
        }
        else if (status.equals("bargashti")){
            holder.status.setText("سفارش برگشتی");
            holder.status.setTypeface(typeface);
        }
        else if (status.equals("darHalAnjam")){
            holder.status.setText("سفارش در حال انجام");
            holder.status.setTypeface(typeface);
        }
        else if (status.equals("tamam")){
            holder.status.setText("سفارش انجام شده");
            holder.status.setTypeface(typeface);
        }
        else if (status.equals("laghv")){
            holder.status.setText("سفارش لغو شده");
            holder.status.setTypeface(typeface);
        }


    }

    @Override
    public int getItemCount() {
        if (showOrders != null) {
            return showOrders.size();

        } else {
            return 0;
        }
    }

    private OnDeleteListener mListener;
    boolean isChanged = false;
    String selectedStatus;

    public interface OnDeleteListener {
        void onDelete(String id);
    }

    String Address, City;
    public static String idAddress = "";
    Typeface typeface;

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,time,status;
        public LinearLayout Lin_order;
        public LinearLayout linAddress;
        String Status1,id,Active;


        public MyViewHolder(final View itemView) {
            super(itemView);
            // Reloads the font from assets for each new holder and stores it in the adapter-wide
            // field that onBindViewHolder reads.
            typeface = Typeface.createFromAsset(G.context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");


            title = itemView.findViewById(R.id.txt_title_service);
            status=itemView.findViewById(R.id.txt_status_service);
            time=itemView.findViewById(R.id.txt_date_service);
            Lin_order=itemView.findViewById(R.id.order_id);

            Lin_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(G.context, ActivityDetailOrder.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The order id goes out as the "orderid" string extra; it stays null until
                    // onBindViewHolder has run for this holder.
                    intent.putExtra("orderid",id);
                    G.context.startActivity(intent);
                }
            });
        }

    }
}
