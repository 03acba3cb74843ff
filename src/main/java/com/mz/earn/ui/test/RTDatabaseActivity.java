/*
 * Lets the user write a text value into the Firebase Realtime Database node "mzflow/leaderboard"
 * and shows that node's current value live. onCreate sets the layout, binds the views in initView
 * and then calls database(), which wires both directions. A button click replaces the whole node
 * with a one-entry map under the key "abc123". A value listener reads the node again after every
 * change, including the write just made, and shows that same key. initView must run before
 * database(), because database() attaches a listener to the bound button.
 */
package com.mz.earn.ui.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mz.earn.BaseActivity;
import com.mz.earn.R;

import java.util.HashMap;
import java.util.Map;

public class RTDatabaseActivity extends BaseActivity {

    private EditText mDbEdit;
    private Button mDbSetValueBtn;
    private TextView mShowValueText;

    private static final String TAG = "FIRE_BASE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test_rtdatabase);
        mContext = this;
        initView();
        database();
    }

    private void initView(){
        mDbEdit = findViewById(R.id.et_value);
        mShowValueText = findViewById(R.id.tv_db_value);
        mDbSetValueBtn = findViewById(R.id.btn_db_set);
    }

    private void database(){
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Declared final so the anonymous click listener can capture it; the writer and the reader
        // use this same node.
        final DatabaseReference myRef = database.getReference("mzflow/leaderboard");

        mDbSetValueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String data = mDbEdit.getText().toString().trim();
                // The input is trimmed first, so text made only of spaces counts as empty and
                // nothing is written.
                if(TextUtils.isEmpty(data)){
                    Toast.makeText(mContext, "please input content", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map map = new HashMap();
                map.put("abc123", data);
                // setValue overwrites the whole node, so any other children here are replaced by
                // this single key. The new text reaches the screen through the value listener
                // below, not from this call.
                myRef.setValue(map);
            }
        });

        // Read from the database
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                // Null until a value is set: the database reports nothing for a missing node.
                Map map = (Map)dataSnapshot.getValue();
                if (map == null) return;
                Log.i(TAG, map.toString());
                // If the map has no "abc123" entry, map.get returns null and the text reads
                // "SHOW：null".
                mShowValueText.setText("SHOW：" + map.get("abc123"));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Toast.makeText(mContext, "ERROE", Toast.LENGTH_SHORT).show();
                // A read failure is only reported; the text view keeps whatever value it last
                // showed.
                Log.e(TAG, error.toException().toString());
            }
        });
    }
}
