/*
 * Checks PhoneNumberActivity's submit button: the typed number is trimmed, a blank one starts
 * nothing, and any other number opens ReferralActivity with the trimmed number as the "number"
 * extra.
 */
package com.milavia.vid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.funvid.status.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberActivityTest {

    @Test
    public void blankNumberDoesNothingAndNumberOpensReferral() {
        PhoneNumberActivity activity = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();
        EditText number = activity.findViewById(R.id.user_number);

        // Spaces alone count as blank once trimmed, so no activity starts.
        number.setText("   ");
        activity.findViewById(R.id.submit).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Worked example: " 9876543210 " arrives in the extra as "9876543210".
        number.setText(" 9876543210 ");
        activity.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReferralActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", next.getStringExtra("number"));
    }
}
