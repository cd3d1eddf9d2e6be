/*
 * Checks that SubDetailActivity shows its layout: the first child of the layout's root must be a
 * TextView holding the app name.
 */
package com.milavia.vid.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.funvid.status.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubDetailActivityTest {

    @Test
    public void showsItsLayout() {
        SubDetailActivity activity = Robolectric.buildActivity(SubDetailActivity.class).setup().get();
        // android.R.id.content holds the inflated layout as its first child; that layout's root is
        // a ViewGroup.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), ((TextView) root.getChildAt(0)).getText().toString());
    }
}
