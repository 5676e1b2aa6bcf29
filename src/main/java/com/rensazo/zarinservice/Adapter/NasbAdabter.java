/*
 * Lists Service items as cards with a title and an image fetched by Picasso, and reports card taps
 * to an OnDeleteListener given at construction. Binding and tapping both write the static
 * id_service: binding leaves it at the id of the row bound last, and a tap sets it to the tapped
 * row's id right before the listener is called. The listener receives a fixed message, so the
 * tapped id reaches it through id_service, not through the call. setMainBanerModels swaps the list
 * and redraws every row.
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
import com.squareup.picasso.Picasso;

import java.util.List;

public class NasbAdabter extends RecyclerView.Adapter<NasbAdabter.MyViewHolder> {

    String title;
    /**
     * Static, so it is shared by every instance of this adapter and holds just the latest id
     * written by a bind or a tap.
     */
    public static  String id_service;
    String image;
    private Context context;
    private List<Service> services;
    Typeface typeface;
    private OnDeleteListener mListener;




    public NasbAdabter(Context context, List<Service> services, OnDeleteListener mListener) {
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
    public NasbAdabter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(G.context);
        View view = inflater.inflate(R.layout.recycler_service, viewGroup, false);
        return new NasbAdabter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NasbAdabter.MyViewHolder myViewHolder, int position) {


        title = services.get(position).getTitle();
        id_service = services.get(position).getId();
        image = services.get(position).getImageUrl();
        // Kept on the holder because the click handler runs later, when id_service may already
        // hold a different row's id.
        myViewHolder.id = id_service;


        myViewHolder.title_service.setText(title);
        myViewHolder.title_service.setTypeface(typeface);
        // The image address is G.str1 followed by the item's image value; Picasso scales the
        // loaded picture to 350 by 350 pixels before showing it.
        String str1 = G.str1+image;
        Picasso.with(G.context).load(str1)
                .resize(350,350).into(myViewHolder.img_service);

    }

    @Override
    public int getItemCount() {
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
