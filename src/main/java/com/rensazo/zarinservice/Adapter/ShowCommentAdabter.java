/*
 * Shows a list of Comment items, each row holding the author's name, the comment text, a rating
 * bar and a background colour chosen from the rating. The rate arrives as a string and is parsed
 * to a float twice in onBindViewHolder, once for the rating bar and once for the colour choice.
 * setMainBanerModels replaces the list and redraws every row.
 */
package com.rensazo.zarinservice.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.zarinservice.G;
import com.rensazo.zarinservice.Model.Comment;
import com.rensazo.zarinservice.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class ShowCommentAdabter extends RecyclerView.Adapter<ShowCommentAdabter.MyViewHolder> {

    String titls;
    private Context context;
    private List<Comment> comments;
    Typeface typeface;


    public ShowCommentAdabter(Context context, List<Comment> comments) {
        this.context = context;

        this.comments = comments;
    }

    public void setMainBanerModels(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShowCommentAdabter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(G.context);
        View view = inflater.inflate(R.layout.custom_comment, viewGroup, false);
        return new ShowCommentAdabter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShowCommentAdabter.MyViewHolder myViewHolder, int position) {

        titls = comments.get(position).getName();
        String star = comments.get(position).getRate();
        String matn = comments.get(position).getText();
        // The rate must be text holding a decimal number: Float.parseFloat throws on null or on
        // any other text, and the bind fails.
        float s = Float.parseFloat(comments.get(position).getRate());



        myViewHolder.name.setText(titls);
        myViewHolder.name.setTypeface(typeface);
        myViewHolder.text.setText(matn);
        myViewHolder.text.setTypeface(typeface);
        // Worked example for the colour choice below: a rate of "4.5" gives s = 4.5, green; "3.5"
        // is above 3 but not above 4, red; "4" is not above 4, so it is red as well; "3" clears
        // the background.
        myViewHolder.rating.setRating( Float.parseFloat(star));

        // Above 4 the row turns green. Above 3 up to 4 it turns red. At 3 or below the background
        // is cleared, so a recycled row does not keep its previous colour.
        if (s > 4)
            myViewHolder.linColor.setBackgroundColor(Color.parseColor("#4CAF50"));
        else if (3 < s)
            myViewHolder.linColor.setBackgroundColor(Color.parseColor("#f44336"));
        else
            myViewHolder.linColor.setBackground(null);



    }

    @Override
    public int getItemCount() {
        if (comments != null)
            return comments.size();
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name, text;
        public RatingBar rating;
        public String id;
        public FloatingActionButton addComment;
        LinearLayout linColor;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // Reloads the font into the adapter field on every holder creation; G.context must be
            // set before the first row is created.
            typeface = Typeface.createFromAsset(G.context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");

            name = itemView.findViewById(R.id.txtUser);
            text = itemView.findViewById(R.id.txtMatn);
            rating = itemView.findViewById(R.id.rate);
            linColor = itemView.findViewById(R.id.lin_color);


        }
    }

}
