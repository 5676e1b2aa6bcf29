package com.rensazo.zarinservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensazo.zarinservice.Adapter.SlideAdapter;

/**
 * Introduction shown to a user with no stored id: the SlideAdapter slides in a pager, then the
 * login screen.
 */
public class ActivityIntroduction extends AppCompatActivity {
    ViewPager viewPager;
    SlideAdapter slideAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        viewPager = findViewById(R.id.viewpager);
        slideAdapter = new SlideAdapter(this);
        viewPager.setAdapter(slideAdapter);

        // Steps to the next slide; on the last one it opens the login screen.
        Button next = findViewById(R.id.btnNext);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCount() - 1 is the last index. With 3 slides, clicks on 0 and 1 step forward,
                // and a click on 2 opens login.
                if (viewPager.getCurrentItem() < slideAdapter.getCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    Intent intent = new Intent(ActivityIntroduction.this, ActivityLogin.class);
                    startActivity(intent);
                    // Finishing means back from login does not return to the introduction.
                    finish();
                }
            }
        });
    }
}
