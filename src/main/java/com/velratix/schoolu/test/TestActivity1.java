/*
 * Reuses the college map list screen but sends item taps to TestActivity2, passing the tapped
 * row's address name, latitude, longitude and address id as intent extras.
 */
package com.velratix.schoolu.test;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velratix.schoolu.activity.gpsservice.CollegeMapListActivity;

public class TestActivity1 extends CollegeMapListActivity
{
    @Override
    protected void initView()
    {
        super.initView();
        // Set after super.initView(), replacing any item click listener set on mLv before.
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(mContext,TestActivity2.class);
                // These keys must match what TestActivity2 reads: latitude and longitude as
                // doubles and addressId as a long, with -1 used when an extra of that type is
                // absent.
                intent.putExtra("addrName",mAdapter.getSelectedLocation(position).getAddressName());
                intent.putExtra("latitude",mAdapter.getSelectedLocation(position).getLatitude() );
                intent.putExtra("longitude",mAdapter.getSelectedLocation(position).getLongitude());
                intent.putExtra("addressId",mAdapter.getSelectedLocation(position).getAddressId());
                startActivity(intent);
            }
        });
    }
}
