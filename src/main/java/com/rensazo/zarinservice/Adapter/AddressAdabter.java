/*
 * Shows a list of addresses in a RecyclerView and lets the user pick one of them with a checkbox.
 * Each bind reads the city, district and address from the GetAddress at that position, and shows
 * the row only when its active flag is "1". Both the row and its checkbox run the same pick
 * action. A pick stores the position in row_index, sets isCh and puts the item's id into the
 * static idAddress for other code to read. notifyDataSetChanged then rebinds every row, so only
 * the picked row stays checked.
 */
package com.rensazo.zarinservice.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.zarinservice.G;
import com.rensazo.zarinservice.Model.GetAddress;
import com.rensazo.zarinservice.R;

import java.util.List;

public class AddressAdabter extends RecyclerView.Adapter<AddressAdabter.MyViewHolder> {
    private OnDeleteListener mListener;
    private Context context;
    private List<GetAddress> getAddresses;
    /**
     * Position of the last picked row. It starts at 0, so it only counts once isCh is true.
     */
    private int row_index;
    boolean isCh = false;
    /**
     * Static, so it keeps the last picked id across adapter instances until another pick
     * overwrites it.
     */
    public static String idAddress = "";
    /**
     * Set to true whenever the picked row is bound; nothing in this class sets it back to false.
     */
    public boolean is1 = false;

    public AddressAdabter(Context context , List<GetAddress> getAddresses) {
        this.context = context;
        this.getAddresses = getAddresses;

    }

    /**
     * Only the list is swapped, while row_index and isCh are kept, so an earlier pick stays on the
     * same position of the new list.
     */
    public void setMainBanerModels(List<GetAddress> getAddresses) {
        this.getAddresses = getAddresses;
        notifyDataSetChanged();
    }
    /**
     * Assigned by each new view holder and shared by all rows when binding.
     */
    Typeface typeface;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(G.context).inflate(R.layout.recycler_address,parent,false);
        return new MyViewHolder(view);
    }

    String City,Address,mahale;
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final String active =getAddresses.get(position).getActive();
        final String idadd = getAddresses.get(position).getId();

        City =getAddresses.get(position).getCityName();
        Address =getAddresses.get(position).getAddress();
        mahale =getAddresses.get(position).getDistrict();

        holder.Active = active;

        // Inactive addresses stay in the list, but their row is hidden with GONE, so it takes no
        // space.
        if(active.equals("1")){
            // City, district and address are joined by the Arabic comma character.
            holder.city.setText(City+"،"+mahale+"،"+Address);
            holder.city.setTypeface(typeface);

            holder.linAddress.setVisibility(View.VISIBLE);
        }else{
            holder.linAddress.setVisibility(View.GONE);
        }
        holder.linAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the box at once for feedback; the rebind that follows sets every other
                // row's box from row_index.
                holder.select.setChecked(true);
                isCh = true;
                row_index = position;
                notifyDataSetChanged();
                idAddress = idadd;
            }
        });
        // Recycled holders keep their old checkbox state, so each bind sets it explicitly:
        // unchecked before any pick, then checked only at row_index. For example, after row 2 is
        // picked, rows 0, 1 and 3 show unchecked and row 2 shows checked.
        if(!isCh) {
            holder.select.setChecked(false);
        }else {
            if (row_index == position) {
                holder.select.setChecked(true);
                is1 =true;

            } else {
                holder.select.setChecked(false);
            }
        }
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.select.setChecked(true);
                isCh = true;
                row_index = position;
                notifyDataSetChanged();
                idAddress = idadd;
            }
        });

        if(!isCh) {
            holder.select.setChecked(false);
        }else {
            if (row_index == position) {
                holder.select.setChecked(true);
                is1 =true;

            } else {
                holder.select.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (getAddresses != null) {
            return getAddresses.size();
        } else
            return 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        String Active;

        public TextView str,city;
        public LinearLayout linAddress;


        public CheckBox select;


        public MyViewHolder(View view) {
            super(view);
            // The font is read from the assets again for every holder created.
            typeface = Typeface.createFromAsset(G.context.getAssets(),
                    "fonts/IRANSansMobile_Medium.ttf");
            city= view.findViewById(R.id.city);
            linAddress = view.findViewById(R.id.lin_recy_address);
            select = view.findViewById(R.id.add);
        }
    }

    public interface OnDeleteListener{
        void onDelete(String id);
    }


}
