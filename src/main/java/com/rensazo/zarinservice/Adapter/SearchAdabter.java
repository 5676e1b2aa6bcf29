/*
 * Lists Service items as title-only cards and reports card taps to an OnDeleteListener given at
 * construction. It keeps its own static id_service, separate from the one in NasbAdabter: each
 * bind sets it to that row's id, and a tap resets it to the tapped row's id just before the
 * listener is called with a fixed message. setMainBanerModels swaps the list and redraws every
 * row.
 */
package com.rensazo.zarinservice.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.zarinservice.G;
import com.rensazo.zarinservice.Model.Service;
import com.rensazo.zarinservice.R;

import java.util.List;

public class SearchAdabter extends RecyclerView.Adapter<SearchAdabter.MyViewHolder> {

    String title;
    /**
     * Shared by all instances of this adapter; after a tap it holds the tapped row's id only until
     * the next bind overwrites it.
     */
    public static  String id_service;
    private Context context;
    private List<Service> services;
    Typeface typeface;
    private OnDeleteListener mListener;




    public SearchAdabter(Context context, List<Service> services, OnDeleteListener mListener) {
        this.context = context;
        this.services = services;
        this.mListener = mListener;
    }


    public void setMainBanerModels(List<Service> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchAdabter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(G.context);
        View view = inflater.inflate(R.layout.recycler_service, viewGroup, false);
        return new SearchAdabter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAdabter.MyViewHolder myViewHolder, int position) {


        title = services.get(position).getTitle();
        id_service = services.get(position).getId();
        // The holder keeps its own copy of the id, which is what a later tap copies back into
        // id_service.
        myViewHolder.id = id_service;


        myViewHolder.title_service.setText(title);
        myViewHolder.title_service.setTypeface(typeface);


    }

    @Override
    public int getItemCount() {
        // A null list, whether passed to the constructor or to setMainBanerModels, shows as an
        // empty list.
        if (services != null) {
            return services.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title_service;
        ImageView img_service;
        CardView cardView;
        String id;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            typeface = Typeface.createFromAsset(G.context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");
            title_service = itemView.findViewById(R.id.title_id);
            img_service = itemView.findViewById(R.id.img_service);


            cardView = itemView.findViewById(R.id.service_id);




            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id_service=id;
                    // With no listener the tap still updates id_service but notifies nobody.
                    if (mListener != null) {

                        String msg = "fghgh";

                        mListener.onDelete(msg);
                    }
                }
            });

        }
    }
    public interface OnDeleteListener {
        public void onDelete(String msg);
    }

}
