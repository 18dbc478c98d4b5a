package com.ralviria.totalvideoconverter;

import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base activity that adds a back arrow to the action bar; pressing it finishes the current screen.
 */
public class ToolbarActivity extends android.support.v7.app.u {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a().b(true);
        a().a(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the back arrow in the action bar, and it closes the screen; any other item goes
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
