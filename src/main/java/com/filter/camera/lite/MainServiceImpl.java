/*
 * Creates a HomeFragment as the MainService result and attaches the caller's bundle unchanged as
 * its arguments.
 */
package com.filter.camera.lite;

import android.os.Bundle;

import app.splash.MainFragment;

import app.splash.HomeFragment;

public final class MainServiceImpl implements MainService {
    @Override
    public MainFragment createMainFragment(Bundle bundle) {
        MainFragment result = new HomeFragment();
        result.setArguments(bundle);
        return result;
    }

}
