package com.ixrovio;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.ixrovio.R;

/** Helpers of the account tests (Mine tab, login): the Mine tab and the user's favourites. */
public abstract class AccountTestCase extends AppTestCase {

    /** The Mine tab of a started MainActivity, shown as a tap on its tab shows it. */
    protected static View mineTab(MainActivity main) {
        main.findViewById(R.id.rbFour).performClick();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_four).getView();
    }

    /** Adds a favourite of the logged-in user (b_type 1 new house, 3 second-hand, 4 lesson or series). */
    protected static void favourite(String type, String id) {
        assertEquals(true, call("app/User/favorite.html", true, "b_type", type, "b_id", id).contains("\"is_collect\":1"));
    }
}
