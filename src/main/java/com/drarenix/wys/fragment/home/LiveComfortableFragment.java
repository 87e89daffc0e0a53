package com.drarenix.wys.fragment.home;

import com.drarenix.wys.net.HomeEngine;

/**
 * 住舒服: the same list as PlayFunFragment for the COMFORT channel.
 */
public class LiveComfortableFragment extends PlayFunFragment {

    @Override
    protected String getChannelType() {
        return HomeEngine.COMFORT;
    }
}
