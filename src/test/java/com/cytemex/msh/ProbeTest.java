package com.cytemex.msh;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void name() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("TbjApp", app.getString(R.string.app_name));
    }
}
