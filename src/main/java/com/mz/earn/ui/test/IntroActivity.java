/*
 * Shows a fixed layout and nothing else: onCreate inflates frag_brand_about and adds no listeners
 * or state.
 */
package com.mz.earn.ui.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mz.earn.R;

public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_brand_about);
    }
}
