/*
 * Shows the details of an order, one row for each question with its answer, written together in a
 * single TextView in the form "question:answer". The list can be replaced with setMainBanerModels,
 * which redraws all rows.
 */
package com.rensazo.zarinservice.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.zarinservice.G;
import com.rensazo.zarinservice.Model.DetailOrder;
import com.rensazo.zarinservice.R;

import java.util.List;

public class DetailOrderAdabter extends RecyclerView.Adapter<DetailOrderAdabter.MyViewHolder> {
    public Context context;
    public List<DetailOrder> detailOrders;


    public DetailOrderAdabter(Context context , List<DetailOrder> detailOrders) {
        this.context = context;
        this.detailOrders = detailOrders;

    }

    /**
     * Replaces the list and rebinds every row.
     */
    public void setMainBanerModels(List<DetailOrder> detailOrders) {
        this.detailOrders = detailOrders;
        notifyDataSetChanged();
    }
    Typeface typeface;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(G.context).inflate(R.layout.recycler_detail_order,parent,false);
        return new MyViewHolder(view);
    }

    /**
     * Overwritten on each bind and used only within that bind.
     */
    String propertyV , detailV;

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final  int position) {

         propertyV = detailOrders.get(position).getQoestion();
         detailV = detailOrders.get(position).getAnswer();

        // For example, a question "Color" with the answer "White" shows as "Color:White". A null
        // part shows as "null".
        holder.Pvalue.setText(propertyV+":"+detailV);

        holder.Pvalue.setTypeface(typeface);


    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (detailOrders != null) {
            return detailOrders.size();
        } else
            return 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        String Active;

        TextView Pvalue,Dvalue;
        public LinearLayout linAddress;


        public MyViewHolder(View view) {
            super(view);
            // Each holder reloads the font into the adapter's shared typeface field.
            typeface = Typeface.createFromAsset(G.context.getAssets(),
                    "fonts/IRANSansMobile_Medium.ttf");
            Pvalue= view.findViewById(R.id.PValue);


        }
    }





}
