/*
 * Checks IndexActivity's rows. Row 3 opens a weather page through an ACTION_VIEW intent. Row 1
 * opens customer service only when a particular package is installed; otherwise it shows a toast
 * and starts nothing.
 */
package com.example.daji.myapplication.gr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void rowsOpenWebPagesAndCustomerServiceNeedsQq() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        LinearLayout rows = index.findViewById(R.id.ll_ac_index);
        assertEquals("天气预报", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_item_gr)).getText().toString());

        rows.getChildAt(3).performClick();
        Intent web = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.weather.com.cn/weather/101250801.shtml", web.getDataString());

        // Without that package installed, the click only shows the toast, and no activity is
        // started.
        rows.getChildAt(1).performClick();
        assertEquals("请安装qq后再联系客服", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(index).getNextStartedActivity());

        // Installing a PackageInfo under that package name through the shadow package manager
        // satisfies the activity's check. The click then starts an intent with the mqqwpa scheme.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(index.getPackageManager()).installPackage(qq);
        rows.getChildAt(1).performClick();
        assertEquals("mqqwpa", shadowOf(index).getNextStartedActivity().getData().getScheme());
    }
}
