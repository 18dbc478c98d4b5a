/*
 * Base activity that turns on the action bar's up arrow and makes a tap on it close the screen
 * with finish. Other menu items get the default handling. Subclasses need a theme that provides an
 * action bar, since onCreate calls getSupportActionBar directly.
 */
package com.ralviria.totalvideoconverter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class ToolbarActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the id the up arrow reports, so returning true here marks the
            // event as handled.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
